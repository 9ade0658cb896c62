// Stand-in for Kawa 1.x's gnu.expr.ModuleBody, with only what this project calls. Maven Central's
// only Kawa (3.1.1) has no ModuleMethod and no applyN/matchN on ModuleBody, so the frame could not
// compile against it. A compiled module's frame overrides these for the selectors it knows.
package gnu.expr;

import gnu.mapping.CallContext;

public abstract class ModuleBody {
    /** A negative code that names no argument: matchN does not know the selector. */
    public static final int NO_MATCH = -983040;

    public Object apply0(ModuleMethod method) throws Throwable {
        throw unknown(method, 0);
    }

    public Object apply1(ModuleMethod method, Object arg1) throws Throwable {
        throw unknown(method, 1);
    }

    public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable {
        throw unknown(method, 2);
    }

    public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
        throw unknown(method, 4);
    }

    public int match0(ModuleMethod proc, CallContext context) {
        return NO_MATCH;
    }

    public int match1(ModuleMethod proc, Object value1, CallContext context) {
        return NO_MATCH;
    }

    public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context) {
        return NO_MATCH;
    }

    public int match4(ModuleMethod proc, Object value1, Object value2, Object value3, Object value4, CallContext context) {
        return NO_MATCH;
    }

    static IllegalArgumentException unknown(ModuleMethod method, int argCount) {
        return new IllegalArgumentException("no procedure with selector " + method.selector + " ("
                + method.getName() + ") takes " + argCount + " arguments");
    }
}
