/*
 * Routes calls from Kawa's procedure machinery to the methods of the reading form. Each call is
 * keyed on the integer selector of a ModuleMethod. For each arity there is a matchN method, which
 * checks argument types and stores the arguments, the procedure and the argument count in a
 * CallContext. The paired applyN method casts the arguments and calls either a method on $main or
 * a static lambda of reading. Targets that return nothing yield Values.empty, boolean results are
 * boxed, and selectors not listed for an arity go to ModuleBody's own implementation.
 */
package com.fenroza.EPS;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

public class reading$frame extends ModuleBody {
    /**
     * The form instance that most selectors call into. It must be assigned before any selector
     * that goes through it is applied, or that call fails with a NullPointerException. Apply0
     * selectors that call static lambdas on reading do not read this field.
     */
    reading $main;

    /**
     * Handles the one-argument selectors 1, 3, 5, 10, 11 and 12. Each one delegates to $main. Only
     * selectors 3 and 5 cast their argument here.
     */
    @Override
    public Object apply1(ModuleMethod method, Object arg1) throws Throwable {
        Object result;
        switch (method.selector) {
            case 1:
                this.$main.androidLogForm(arg1);
                result = Values.empty;
                break;
            // Selector 3 also appears in apply2, so one-argument and two-argument calls of
            // lookup-in-form-environment reach different overloads of lookupInFormEnvironment.
            case 3:
                Symbol lookupSymbol;
                try {
                    lookupSymbol = (Symbol)arg1;
                } catch (ClassCastException e) {
                    // Turns the Java cast failure into a Kawa WrongType error that names the
                    // procedure and says argument 1 was wrong. A null argument passes the cast, so
                    // it reaches lookupInFormEnvironment as null. Match1 would have rejected null,
                    // because instanceof is false for null.
                    throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
                }

                result = this.$main.lookupInFormEnvironment(lookupSymbol);
                break;
            case 5:
                Symbol boundSymbol;
                try {
                    boundSymbol = (Symbol)arg1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "is-bound-in-form-environment", 1, arg1);
                }

                // The Java boolean is boxed into one of the two shared Boolean constants so the
                // caller receives an Object.
                result = this.$main.isBoundInFormEnvironment(boundSymbol) ? Boolean.TRUE : Boolean.FALSE;
                break;
            case 10:
                this.$main.addToFormDoAfterCreation(arg1);
                // Void targets return Values.empty, which is Kawa's empty multiple-values object,
                // so the caller gets no value back rather than null.
                result = Values.empty;
                break;
            case 11:
                this.$main.sendError(arg1);
                result = Values.empty;
                break;
            case 12:
                // The argument is passed on as a plain Object here. The Throwable requirement for
                // selector 12 is checked only in match1, so a direct apply1 call is not held to
                // it.
                this.$main.processException(arg1);
                result = Values.empty;
                break;
            default:
                // Any selector not listed above is handed to ModuleBody, which decides how an
                // unknown one-argument selector behaves.
                result = super.apply1(method, arg1);
        }

        return result;
    }

    /**
     * Checks whether a one-argument call can go ahead for this selector. On success it returns 0
     * after saving the argument, the procedure and pc = 1 in the context. The pc value equals the
     * number of values stored.
     */
    @Override
    public int match1(ModuleMethod proc, Object value1, CallContext context) {
        switch (proc.selector) {
            case 1:
                context.value1 = value1;
                context.proc = proc;
                context.pc = 1;
                return 0;
            case 3:
                if (!(value1 instanceof Symbol)) {
                    // A nonzero result tells the caller the match failed, and the context is left
                    // without the argument. Selectors 3 and 5 fail this way for a non-Symbol or
                    // null argument, and selector 12 fails the same way for a non-Throwable.
                    return -786431;
                }

                context.value1 = value1;
                context.proc = proc;
                context.pc = 1;
                return 0;
            case 5:
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }

                context.value1 = value1;
                context.proc = proc;
                context.pc = 1;
                return 0;
            case 10:
                context.value1 = value1;
                context.proc = proc;
                context.pc = 1;
                return 0;
            case 11:
                context.value1 = value1;
                context.proc = proc;
                context.pc = 1;
                return 0;
            case 12:
                if (!(value1 instanceof Throwable)) {
                    return -786431;
                }

                context.value1 = value1;
                context.proc = proc;
                context.pc = 1;
                return 0;
            default:
                // Unlisted selectors fall back to ModuleBody's matching.
                return super.match1(proc, value1, context);
        }
    }

    /**
     * Handles the two-argument selectors 2, 3, 6, 7, 9 and 14. Only the first argument is ever
     * cast, and only for the Symbol-keyed environment calls 2, 3 and 6. The second argument always
     * goes through as an Object.
     */
    @Override
    public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable {
        Object result;
        switch (method.selector) {
            case 2:
                Symbol addSymbol;
                try {
                    addSymbol = (Symbol)arg1;
                } catch (ClassCastException e) {
                    // The error names add-to-form-environment and argument position 1, because
                    // only arg1 has a required type.
                    throw new WrongType(e, "add-to-form-environment", 1, arg1);
                }

                this.$main.addToFormEnvironment(addSymbol, arg2);
                result = Values.empty;
                break;
            case 3:
                Symbol lookupSymbol;
                try {
                    lookupSymbol = (Symbol)arg1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
                }

                // This is the two-argument overload of lookupInFormEnvironment. It is reached
                // through the same selector 3 as the one-argument form in apply1.
                result = this.$main.lookupInFormEnvironment(lookupSymbol, arg2);
                break;
            case 6:
                Symbol globalSymbol;
                try {
                    globalSymbol = (Symbol)arg1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "add-to-global-var-environment", 1, arg1);
                }

                this.$main.addToGlobalVarEnvironment(globalSymbol, arg2);
                result = Values.empty;
                break;
            case 7:
                this.$main.addToEvents(arg1, arg2);
                result = Values.empty;
                break;
            case 9:
                this.$main.addToGlobalVars(arg1, arg2);
                result = Values.empty;
                break;
            case 14:
                // Selector 14 returns whatever lookupHandler produces, unchanged, instead of
                // Values.empty.
                result = this.$main.lookupHandler(arg1, arg2);
                break;
            default:
                result = super.apply2(method, arg1, arg2);
        }

        return result;
    }

    /**
     * Mirrors apply2. Selectors 2, 3 and 6 require value1 to be a Symbol, while 7, 9 and 14 accept
     * any two values. On success both values are stored and pc is set to 2.
     */
    @Override
    public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context) {
        switch (proc.selector) {
            case 2:
                if (!(value1 instanceof Symbol)) {
                    // Only value1 is tested, so value2 may be of any type, including null.
                    return -786431;
                }

                context.value1 = value1;
                context.value2 = value2;
                context.proc = proc;
                context.pc = 2;
                return 0;
            case 3:
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }

                context.value1 = value1;
                context.value2 = value2;
                context.proc = proc;
                context.pc = 2;
                return 0;
            case 6:
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }

                context.value1 = value1;
                context.value2 = value2;
                context.proc = proc;
                context.pc = 2;
                return 0;
            case 7:
                context.value1 = value1;
                context.value2 = value2;
                context.proc = proc;
                context.pc = 2;
                return 0;
            case 9:
                context.value1 = value1;
                context.value2 = value2;
                context.proc = proc;
                context.pc = 2;
                return 0;
            case 14:
                context.value1 = value1;
                context.value2 = value2;
                context.proc = proc;
                context.pc = 2;
                return 0;
            default:
                return super.match2(proc, value1, value2, context);
        }
    }

    /**
     * Handles the four-argument selectors 8 and 13. Selector 8 passes all four arguments untyped
     * to addToComponents. Selector 13 casts each argument in order, so the first bad argument is
     * the one reported.
     */
    @Override
    public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
        Object result;
        switch (method.selector) {
            case 8:
                this.$main.addToComponents(arg1, arg2, arg3, arg4);
                result = Values.empty;
                break;
            case 13:
                Component component;
                try {
                    component = (Component)arg1;
                } catch (ClassCastException e) {
                    // For example, if arg1 is a Component but arg2 is an Integer, this cast
                    // succeeds and the next one throws WrongType naming dispatchEvent and position
                    // 2.
                    throw new WrongType(e, "dispatchEvent", 1, arg1);
                }

                String componentName;
                try {
                    componentName = (String)arg2;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 2, arg2);
                }

                String eventName;
                try {
                    eventName = (String)arg3;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 3, arg3);
                }

                Object[] eventArgs;
                try {
                    // The fourth argument must already be a Java Object array. A Kawa list or
                    // vector object that is not an Object[] fails here with position 4.
                    eventArgs = (Object[])arg4;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 4, arg4);
                }

                // DispatchEvent's boolean result is boxed so the caller can test it as an Object.
                result = this.$main.dispatchEvent(component, componentName, eventName, eventArgs) ? Boolean.TRUE : Boolean.FALSE;
                break;
            default:
                result = super.apply4(method, arg1, arg2, arg3, arg4);
        }

        return result;
    }

    /**
     * For selector 13, each argument is checked and stored before the next one is examined. A
     * later failure therefore leaves earlier values in the context, and the nonzero return is what
     * tells the caller to ignore them.
     */
    @Override
    public int match4(ModuleMethod proc, Object value1, Object value2, Object value3, Object value4, CallContext context) {
        switch (proc.selector) {
            case 8:
                context.value1 = value1;
                context.value2 = value2;
                context.value3 = value3;
                context.value4 = value4;
                context.proc = proc;
                context.pc = 4;
                return 0;
            case 13:
                if (!(value1 instanceof Component)) {
                    return -786431;
                }

                context.value1 = value1;
                if (!(value2 instanceof String)) {
                    // Each argument position has its own failure code. A bad value1 returns
                    // -786431, and every later position returns a code one higher, up to -786428
                    // for value4.
                    return -786430;
                }

                context.value2 = value2;
                if (!(value3 instanceof String)) {
                    return -786429;
                }

                context.value3 = value3;
                if (!(value4 instanceof Object[])) {
                    return -786428;
                }

                // The context is only complete once all four values are stored, and it is then
                // marked with pc = 4.
                context.value4 = value4;
                context.proc = proc;
                context.pc = 4;
                return 0;
            default:
                return super.match4(proc, value1, value2, value3, value4, context);
        }
    }

    /**
     * Handles the zero-argument selectors 15 through 61. Some call instance methods on $main, and
     * the rest call static lambdas on reading. Each result is returned unchanged, except for
     * selector 16.
     */
    @Override
    public Object apply0(ModuleMethod method) throws Throwable {
        Object result;
        switch (method.selector) {
            case 15:
                result = reading.lambda2();
                break;
            // $define returns nothing, so Values.empty is returned in its place.
            case 16:
                this.$main.$define();
                result = Values.empty;
                break;
            case 17:
                result = reading.lambda3();
                break;
            case 18:
                result = this.$main.reading$Initialize();
                break;
            case 19:
                result = this.$main.reading$BackPressed();
                break;
            case 20:
                result = reading.lambda4();
                break;
            case 21:
                result = reading.lambda5();
                break;
            case 22:
                result = reading.lambda6();
                break;
            case 23:
                result = reading.lambda7();
                break;
            case 24:
                result = reading.lambda8();
                break;
            case 25:
                result = reading.lambda9();
                break;
            case 26:
                result = reading.lambda10();
                break;
            case 27:
                result = reading.lambda11();
                break;
            case 28:
                result = reading.lambda12();
                break;
            case 29:
                result = reading.lambda13();
                break;
            case 30:
                // Instance methods such as this one need $main to be set, unlike the static
                // reading.lambdaN calls around it.
                result = this.$main.task1$Click();
                break;
            case 31:
                result = reading.lambda14();
                break;
            case 32:
                result = reading.lambda15();
                break;
            case 33:
                result = this.$main.task2$Click();
                break;
            case 34:
                result = reading.lambda16();
                break;
            case 35:
                result = reading.lambda17();
                break;
            case 36:
                result = this.$main.task3$Click();
                break;
            case 37:
                result = reading.lambda18();
                break;
            case 38:
                result = reading.lambda19();
                break;
            case 39:
                result = this.$main.task4$Click();
                break;
            case 40:
                result = reading.lambda20();
                break;
            case 41:
                result = reading.lambda21();
                break;
            case 42:
                result = this.$main.task5$Click();
                break;
            case 43:
                result = reading.lambda22();
                break;
            case 44:
                result = reading.lambda23();
                break;
            case 45:
                result = this.$main.Button1$Click();
                break;
            case 46:
                result = reading.lambda24();
                break;
            case 47:
                result = reading.lambda25();
                break;
            case 48:
                result = this.$main.Button2$Click();
                break;
            case 49:
                result = reading.lambda26();
                break;
            case 50:
                result = reading.lambda27();
                break;
            case 51:
                result = this.$main.Button3$Click();
                break;
            case 52:
                result = reading.lambda28();
                break;
            case 53:
                result = reading.lambda29();
                break;
            case 54:
                result = reading.lambda30();
                break;
            case 55:
                result = reading.lambda31();
                break;
            case 56:
                result = reading.lambda32();
                break;
            case 57:
                result = reading.lambda33();
                break;
            case 58:
                result = reading.lambda34();
                break;
            case 59:
                result = reading.lambda35();
                break;
            case 60:
                result = reading.lambda36();
                break;
            case 61:
                result = reading.lambda37();
                break;
            default:
                // Zero-argument selectors outside 15 to 61 are left to ModuleBody.
                result = super.apply0(method);
        }

        return result;
    }

    /**
     * Accepts every selector from 15 to 61 with no checks, since there are no arguments to
     * type-test. It stores only the procedure and pc = 0, then returns 0.
     */
    @Override
    public int match0(ModuleMethod proc, CallContext context) {
        switch (proc.selector) {
            case 15:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 16:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 17:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 18:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 19:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 20:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 21:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 22:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 23:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 24:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 25:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 26:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 27:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 28:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 29:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 30:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 31:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 32:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 33:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 34:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 35:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 36:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 37:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 38:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 39:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 40:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 41:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 42:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 43:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 44:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 45:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 46:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 47:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 48:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 49:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 50:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 51:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 52:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 53:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 54:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 55:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 56:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 57:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 58:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 59:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 60:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 61:
                context.proc = proc;
                context.pc = 0;
                return 0;
            default:
                // Other selectors, including those used by the one-, two- and four-argument paths,
                // are matched by ModuleBody's default.
                return super.match0(proc, context);
        }
    }
}
