/*
 * Builds the `reading` screen in two phases when Form.onCreate calls $define. First run() only
 * queues event handlers, events, component definitions and an after-creation thunk into the lists
 * and maps below. Then $define registers the events, evaluates the globals, runs the thunk,
 * constructs every component and stores it in its static field and its form binding, and finally
 * runs each component's init. Events come back through dispatchEvent, which finds the handler
 * bound under "component$event" in formEnvironment. The static `reading` and component fields are
 * shared by the static lambdas and handlers, so those may run only after $define has set them.
 */
package com.fenroza.EPS;

import android.util.Log;

import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.Label;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;

import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The `reading` screen: App Inventor's form machinery (selectors 1 to 14 and 16) and the screen's
 * properties, components and handlers (15, 17 to 61), each called as a ModuleMethod through reading$frame.
 */
public class reading extends Form implements Runnable {
    /**
     * Used twice: as the container name given to every component in run(), and as the key $define
     * binds the form under, so the constructor lookup in $define finds this form as the container.
     */
    static final Symbol FORM_NAME = Symbol.valueOf("reading");

    /** The form itself, App Inventor's variable named like the form; set in $define. */
    public static reading reading;
    /**
     * Filled by reflection in $define through getField, which finds only public fields. Each name
     * must therefore match an entry of COMPONENT_NAMES exactly; a mismatch raises
     * NoSuchFieldException, which $define rethrows wrapped in a RuntimeException.
     */
    public static Label Label1, Label2, Label3, Label4, Label5, Label6, Label7, Label8, Label9;
    public static Button task1, task2, task3, task4, task5, Button1, Button2, Button3;
    /** The components in the order they are created, and the selectors of their registered init lambdas. */
    public static final String[] COMPONENT_NAMES = {"Label1", "Label2", "Label3", "Label4", "task1", "task2", "task3",
            "task4", "task5", "Button1", "Button2", "Button3", "Label5", "Label6", "Label7", "Label8", "Label9"};
    /**
     * Paired by index with COMPONENT_NAMES (index 4 is "task1" with selector 29), so both arrays
     * must keep the same length and order. The order is also the on-screen order, since each
     * component's constructor adds its view to the form's column as it is created.
     */
    static final int[] INIT_SELECTORS = {21, 23, 25, 27, 29, 32, 35, 38, 41, 44, 47, 50, 53, 55, 57, 59, 61};

    /** While true, androidLogForm writes to the Android log. */
    public boolean debugForm = false;

    final reading$frame frame = new reading$frame();
    /**
     * Each field wraps one form method as a ModuleMethod on the shared frame, the number being the
     * selector it is applied by; the tests call the form only through these.
     */
    public final ModuleMethod android$Mnlog$Mnform = new ModuleMethod(frame, 1, "android-log-form");
    public final ModuleMethod add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 2, "add-to-form-environment");
    public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 3, "lookup-in-form-environment");
    public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 5, "is-bound-in-form-environment");
    public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 6, "add-to-global-var-environment");
    public final ModuleMethod add$Mnto$Mnevents = new ModuleMethod(frame, 7, "add-to-events");
    public final ModuleMethod add$Mnto$Mncomponents = new ModuleMethod(frame, 8, "add-to-components");
    public final ModuleMethod add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 9, "add-to-global-vars");
    public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 10, "add-to-form-do-after-creation");
    public final ModuleMethod send$MnError = new ModuleMethod(frame, 11, "send-Error");
    public final ModuleMethod process$Mnexception = new ModuleMethod(frame, 12, "process-exception");
    public final ModuleMethod dispatchEvent = new ModuleMethod(frame, 13, "dispatchEvent");
    public final ModuleMethod lookup$Mnhandler = new ModuleMethod(frame, 14, "lookup-handler");

    /**
     * Holds the form under FORM_NAME, each component under its name and each handler under its
     * full event name, such as "task1$Click". dispatchEvent reads both the component and the
     * handler from here, and a later put for the same name replaces the earlier value.
     */
    final HashMap<Symbol, Object> formEnvironment = new HashMap<>();
    final HashMap<Symbol, Object> globalVarEnvironment = new HashMap<>();
    /** What run() registers and $define creates, each in the order added. */
    final ArrayList<Object[]> eventsToRegister = new ArrayList<>();
    final ArrayList<Object[]> componentsToCreate = new ArrayList<>();
    final ArrayList<Object[]> globalVarsToCreate = new ArrayList<>();
    final ArrayList<Object> formDoAfterCreation = new ArrayList<>();

    /**
     * Points the frame's $main at this instance; the field initializers that built the
     * ModuleMethods on this frame have already run when this body starts.
     */
    public reading() {
        frame.$main = this;
    }

    public void androidLogForm(Object message) {
        // debugForm starts false, so nothing is logged unless a caller sets it, as the test does.
        if (debugForm) {
            Log.i("YAIL", String.valueOf(message));
        }
    }

    public void addToFormEnvironment(Symbol name, Object object) {
        androidLogForm("Adding " + name + " to the form environment with value " + object);
        formEnvironment.put(name, object);
    }

    public Object lookupInFormEnvironment(Symbol name) {
        // Boolean.FALSE is the default, so an unbound name reads as false; a name bound to FALSE
        // reads the same, and only isBoundInFormEnvironment tells the two apart.
        return lookupInFormEnvironment(name, Boolean.FALSE);
    }

    public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
        // HashMap.getOrDefault returns the default only when the key is absent, so a name bound to
        // null yields null, not the default.
        return formEnvironment.getOrDefault(name, defaultValue);
    }

    public boolean isBoundInFormEnvironment(Symbol name) {
        return formEnvironment.containsKey(name);
    }

    public void addToGlobalVarEnvironment(Symbol name, Object object) {
        androidLogForm("Adding " + name + " to the global variable environment with value " + object);
        globalVarEnvironment.put(name, object);
    }

    public void addToEvents(Object component, Object event) {
        // Only queues the pair; $define reads eventsToRegister once, so an event added after that
        // is never registered.
        eventsToRegister.add(new Object[] {component, event});
    }

    public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) {
        componentsToCreate.add(new Object[] {containerName, componentType, componentName, initThunk});
    }

    public void addToGlobalVars(Object var, Object valueThunk) {
        globalVarsToCreate.add(new Object[] {var, valueThunk});
    }

    public void addToFormDoAfterCreation(Object thunk) {
        formDoAfterCreation.add(thunk);
    }

    public void sendError(Object error) {
        RetValManager.sendError(error == null ? null : error.toString());
    }

    public void processException(Object ex) {
        // Anything that is not a Throwable fails this cast with ClassCastException. A
        // YailRuntimeError titles the alert with its own error type, any other exception with
        // "Runtime Error"; the alert's "End Application" button finishes the activity.
        Throwable exception = (Throwable) ex;
        String title = exception instanceof YailRuntimeError ? ((YailRuntimeError) exception).getErrorType() : "Runtime Error";
        RuntimeErrorAlert.alert(this, exception.getMessage(), title, "End Application");
    }

    @Override
    public boolean dispatchEvent(Component componentObject, String registeredComponentName, String eventName, Object[] args) {
        // EventDispatcher asks every registered name, so a click on task1 also arrives under
        // "task2", "Button1" and the rest. A name no longer bound is unregistered and false is
        // returned; a name bound to another component returns false and stays registered; only the
        // matching name runs its handler.
        Symbol registeredObject = Symbol.valueOf(registeredComponentName);
        if (!isBoundInFormEnvironment(registeredObject)) {
            EventDispatcher.unregisterEventForDelegation(this, registeredComponentName, eventName);
            return false;
        }
        if (lookupInFormEnvironment(registeredObject) != componentObject) {
            return false;
        }
        try {
            ((ModuleMethod) lookupHandler(registeredComponentName, eventName)).applyN(args);
            // The true return matters for BackPressed: Form.onBackPressed skips its default close
            // only when some name handled the event.
            return true;
        } catch (Throwable exception) {
            // A throwing handler is logged, printed and shown as an alert, then reported as
            // unhandled with false.
            androidLogForm(exception.getMessage());
            exception.printStackTrace();
            processException(exception);
            return false;
        }
    }

    public Object lookupHandler(Object componentName, Object eventName) {
        // For example ("task1", "Click") looks up the symbol "task1$Click"; an unbound pair yields
        // Boolean.FALSE.
        return lookupInFormEnvironment(Symbol.valueOf(
                EventDispatcher.makeFullEventName(componentName.toString(), eventName.toString())));
    }

    /** Binds an event handler under its full event name and adds its event to those to register. */
    void addToFormEnvironmentAndEvents(String componentName, String eventName, int selector) {
        String handlerName = EventDispatcher.makeFullEventName(componentName, eventName);
        addToFormEnvironment(Symbol.valueOf(handlerName), new ModuleMethod(frame, selector, handlerName));
        addToEvents(Symbol.valueOf(componentName), Symbol.valueOf(eventName));
    }

    /** The module body: registers the screen's properties, event handlers and components. */
    @Override
    public void run() {
        // The thunk with selector 17 runs in $define after the globals and before any component
        // exists.
        addToFormDoAfterCreation(new ModuleMethod(frame, 17, null));
        // Handler selectors are 18 and 19 for the form's own events, then every third number from
        // 30 to 51 for the eight Click handlers, interleaved with the init selectors in
        // INIT_SELECTORS.
        addToFormEnvironmentAndEvents("reading", "Initialize", 18);
        addToFormEnvironmentAndEvents("reading", "BackPressed", 19);
        addToFormEnvironmentAndEvents("task1", "Click", 30);
        addToFormEnvironmentAndEvents("task2", "Click", 33);
        addToFormEnvironmentAndEvents("task3", "Click", 36);
        addToFormEnvironmentAndEvents("task4", "Click", 39);
        addToFormEnvironmentAndEvents("task5", "Click", 42);
        addToFormEnvironmentAndEvents("Button1", "Click", 45);
        addToFormEnvironmentAndEvents("Button2", "Click", 48);
        addToFormEnvironmentAndEvents("Button3", "Click", 51);
        for (int i = 0; i < COMPONENT_NAMES.length; i++) {
            // The type comes from the name prefix: names starting with "Label" become Label and
            // all others Button, so a new component needs a name that fits this rule.
            Class<?> type = COMPONENT_NAMES[i].startsWith("Label") ? Label.class : Button.class;
            addToComponents(FORM_NAME, type, Symbol.valueOf(COMPONENT_NAMES[i]), new ModuleMethod(frame, INIT_SELECTORS[i], null));
        }
    }

    @Override
    public void $define() {
        // Set first, so the static field already holds this form when the thunk and the lambdas
        // run.
        reading = this;
        try {
            run();
        } catch (RuntimeException exception) {
            androidLogForm(exception.getMessage());
            processException(exception);
        }
        // Lets the constructor lookup below find the container. It also lets Initialize and
        // BackPressed, which Form dispatches with this form as the component, pass the identity
        // check in dispatchEvent under "reading".
        addToFormEnvironment(FORM_NAME, this);
        // Registration must be finished here, because Form.onCreate raises Initialize as soon as
        // $define returns.
        for (Object[] event : eventsToRegister) {
            EventDispatcher.registerEventForDelegation(this, event[0].toString(), event[1].toString());
        }
        try {
            // Queued after run(), so the loop below evaluates it together with any globals run()
            // queued.
            addToGlobalVars(Symbol.valueOf("*the-null-value*"), new ModuleMethod(frame, 15, null));
            for (Object[] var : globalVarsToCreate) {
                addToGlobalVarEnvironment((Symbol) var[0], ((ModuleMethod) var[1]).apply0());
            }
            for (Object thunk : formDoAfterCreation) {
                ((ModuleMethod) thunk).apply0();
            }
            // Every component is constructed before any init runs; constructing each with the form
            // as its container adds its view to the column in list order.
            for (Object[] component : componentsToCreate) {
                Symbol componentName = (Symbol) component[2];
                Object componentObject = ((Class<?>) component[1]).getConstructor(ComponentContainer.class)
                        .newInstance(lookupInFormEnvironment((Symbol) component[0]));
                // Field.set ignores its object argument for a static field, so this writes the
                // static component field, for example task3 for "task3".
                getClass().getField(componentName.getName()).set(this, componentObject);
                addToFormEnvironment(componentName, componentObject);
            }
            // The inits run in a separate pass because each one reads its static field, which
            // stays null until the loop above sets it.
            for (Object[] component : componentsToCreate) {
                ((ModuleMethod) component[3]).apply0();
            }
        } catch (YailRuntimeError exception) {
            processException(exception);
        } catch (Throwable exception) {
            throw new RuntimeException(exception);
        }
    }

    /** The value of the global *the-null-value*. */
    static Object lambda2() {
        return null;
    }

    /** The screen's properties. */
    static Object lambda3() {
        reading.Title("Reading");
        return Values.empty;
    }

    public Object reading$Initialize() {
        // getStartValue gives "" when the screen was opened without a start value. This runs after
        // $define, so it replaces the empty text that Label4's init set.
        Label4.Text(getStartValue());
        return Values.empty;
    }

    /** Handling the event keeps the default close from happening. */
    public Object reading$BackPressed() {
        switchForm("Screen1");
        return Values.empty;
    }

    /** Each component's init lambda for the REPL calls the one registered with addToComponents. */
    static Object lambda4() { return lambda5(); }
    static Object lambda5() {
        Label1.Text("EPS");
        return Values.empty;
    }

    static Object lambda6() { return lambda7(); }
    static Object lambda7() {
        Label2.Text("Reading");
        return Values.empty;
    }

    static Object lambda8() { return lambda9(); }
    static Object lambda9() {
        Label3.Text("Choose a task");
        return Values.empty;
    }

    static Object lambda10() { return lambda11(); }
    static Object lambda11() {
        Label4.Text("");
        return Values.empty;
    }

    static Object lambda12() { return lambda13(); }
    static Object lambda13() {
        task1.Text("Task 1");
        return Values.empty;
    }

    static Object lambda14() { return lambda15(); }
    static Object lambda15() {
        task2.Text("Task 2");
        return Values.empty;
    }

    static Object lambda16() { return lambda17(); }
    static Object lambda17() {
        task3.Text("Task 3");
        return Values.empty;
    }

    static Object lambda18() { return lambda19(); }
    static Object lambda19() {
        task4.Text("Task 4");
        return Values.empty;
    }

    static Object lambda20() { return lambda21(); }
    static Object lambda21() {
        task5.Text("Task 5");
        return Values.empty;
    }

    static Object lambda22() { return lambda23(); }
    static Object lambda23() {
        Button1.Text("Back");
        return Values.empty;
    }

    static Object lambda24() { return lambda25(); }
    static Object lambda25() {
        Button2.Text("Home");
        return Values.empty;
    }

    static Object lambda26() { return lambda27(); }
    static Object lambda27() {
        Button3.Text("Exit");
        return Values.empty;
    }

    static Object lambda28() { return lambda29(); }
    static Object lambda29() {
        Label5.Text("");
        return Values.empty;
    }

    static Object lambda30() { return lambda31(); }
    static Object lambda31() {
        Label6.Text("");
        return Values.empty;
    }

    static Object lambda32() { return lambda33(); }
    static Object lambda33() {
        Label7.Text("");
        return Values.empty;
    }

    static Object lambda34() { return lambda35(); }
    static Object lambda35() {
        Label8.Text("");
        return Values.empty;
    }

    static Object lambda36() { return lambda37(); }
    static Object lambda37() {
        Label9.Text("");
        return Values.empty;
    }

    public Object task1$Click() {
        // switchForm resolves the name to a class in this form's package, so "task1" opens
        // com.fenroza.EPS.task1.
        switchForm("task1");
        return Values.empty;
    }

    public Object task2$Click() {
        switchForm("task2");
        return Values.empty;
    }

    public Object task3$Click() {
        switchForm("task3");
        return Values.empty;
    }

    public Object task4$Click() {
        switchForm("task4");
        return Values.empty;
    }

    public Object task5$Click() {
        switchForm("task5");
        return Values.empty;
    }

    public Object Button1$Click() {
        // "Back" finishes only the active screen, which is the form created most recently.
        finishActivity();
        return Values.empty;
    }

    public Object Button2$Click() {
        // "Home" opens Screen1 and leaves this screen running.
        switchForm("Screen1");
        return Values.empty;
    }

    public Object Button3$Click() {
        // "Exit" finishes this screen and, through finishAffinity, the screens below it in the
        // task.
        finishApplication();
        return Values.empty;
    }
}
