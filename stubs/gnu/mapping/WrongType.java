// Stand-in for Kawa 1.x's gnu.mapping.WrongType (see gnu.expr.ModuleBody): an argument of the wrong
// type, named by procedure and 1-based position.
package gnu.mapping;

public class WrongType extends RuntimeException {
    public WrongType(ClassCastException cause, String procname, int argno, Object argValue) {
        super("Argument #" + argno + " (" + argValue + ") to '" + procname + "' has the wrong type", cause);
    }
}
