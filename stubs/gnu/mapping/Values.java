// Stand-in for Kawa 1.x's gnu.mapping.Values (see gnu.expr.ModuleBody): only `empty`, the result of
// a procedure that returns no value.
package gnu.mapping;

public final class Values {
    public static final Values empty = new Values();
}
