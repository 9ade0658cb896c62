// Stand-in for Kawa 1.x's gnu.mapping.CallContext (see gnu.expr.ModuleBody): where matchN stores
// the checked arguments of a call until it is applied.
package gnu.mapping;

public class CallContext {
    public Object value1, value2, value3, value4;
    public Object proc;
    public int pc;
}
