// Stand-in for Kawa 1.x's gnu.expr.ModuleMethod (see ModuleBody): a procedure that a module's frame
// runs by its selector number.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.WrongType;

/**
 * Forwards each applyN call to the module's apply method for that argument count, after the
 * module's matchN checks the arguments; a negative code throws, with the failing argument in its
 * low 16 bits (zero meaning an unknown selector). Unlike Kawa, this stub matches only 0, 1, 2 or 4
 * arguments.
 */
public class ModuleMethod {
    public final ModuleBody module;
    public final int selector;
    private final Object name;

    public ModuleMethod(ModuleBody module, int selector, Object name) {
        this.module = module;
        this.selector = selector;
        this.name = name;
    }

    public String getName() {
        return name == null ? null : name.toString();
    }

    public Object apply0() throws Throwable {
        return module.apply0(this);
    }

    public Object apply1(Object arg1) throws Throwable {
        return module.apply1(this, arg1);
    }

    public Object apply2(Object arg1, Object arg2) throws Throwable {
        return module.apply2(this, arg1, arg2);
    }

    public Object apply4(Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
        return module.apply4(this, arg1, arg2, arg3, arg4);
    }

    /** Checks the arguments through the module's matchN, then applies with what matching stored. */
    public Object applyN(Object[] args) throws Throwable {
        CallContext context = new CallContext();
        int code;
        switch (args.length) {
            case 0: code = module.match0(this, context); break;
            case 1: code = module.match1(this, args[0], context); break;
            case 2: code = module.match2(this, args[0], args[1], context); break;
            case 4: code = module.match4(this, args[0], args[1], args[2], args[3], context); break;
            default: code = ModuleBody.NO_MATCH;
        }
        if (code < 0) {
            int argument = code & 0xffff;
            if (argument == 0) {
                throw ModuleBody.unknown(this, args.length);
            }
            throw new WrongType(null, getName(), argument, args[argument - 1]);
        }
        switch (context.pc) {
            case 0: return apply0();
            case 1: return apply1(context.value1);
            case 2: return apply2(context.value1, context.value2);
            default: return apply4(context.value1, context.value2, context.value3, context.value4);
        }
    }
}
