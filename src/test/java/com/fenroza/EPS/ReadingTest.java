/*
 * Tests the `reading` screen under Robolectric. Each test builds a fresh activity through start(),
 * which sets the start value extra and runs onCreate. It then drives the screen through component
 * views, onBackPressed or the form's ModuleMethods, and checks started intents, finishing state,
 * alert dialogs and log entries.
 */
package com.fenroza.EPS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;

import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.WrongType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    reading form;

    void start(String startValue) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), reading.class);
        // A null start value leaves the string extra null, which getStartValue turns into "".
        form = Robolectric.buildActivity(reading.class, intent.putExtra(Form.ARGUMENT_NAME, startValue)).setup().get();
    }

    String started() {
        // Pops the next started intent; it throws NullPointerException when the action started
        // nothing.
        return shadowOf(form).getNextStartedActivity().getComponent().getClassName();
    }

    void assertAlert(String title, String message) {
        ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(title, alert.getTitle());
        assertTrue(alert.getMessage().toString().contains(message));
    }

    @Test
    public void opensWithTitleAndComponentsInOrderEachBoundUnderItsName() throws Throwable {
        start(null);
        assertEquals("Reading", form.getTitle().toString());
        // The content view's first child is the column the form passes to setContentView.
        ViewGroup column = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < reading.COMPONENT_NAMES.length; i++) {
            Object component = form.lookup$Mnin$Mnform$Mnenvironment.apply1(Symbol.valueOf(reading.COMPONENT_NAMES[i]));
            // Checks the order as well: the component of the i-th name owns the i-th view of the
            // column.
            assertSame(column.getChildAt(i), ((AndroidViewComponent) component).getView());
            texts.append(((TextView) column.getChildAt(i)).getText()).append('|');
        }
        assertEquals(reading.COMPONENT_NAMES.length, column.getChildCount());
        // Every text is followed by '|'. Label4's empty text makes "||" after "Choose a task", and
        // "Exit" followed by the five empty labels ends the string with six bars.
        assertEquals("EPS|Reading|Choose a task||Task 1|Task 2|Task 3|Task 4|Task 5|Back|Home|Exit||||||", texts.toString());
    }

    @Test
    public void initializeShowsTheStartValue() {
        start("hello");
        assertEquals("hello", ((TextView) reading.Label4.getView()).getText().toString());
    }

    @Test
    public void taskButtonOpensItsTask() {
        start(null);
        reading.task3.getView().performClick();
        assertEquals("com.fenroza.EPS.task3", started());
    }

    @Test
    public void backHomeAndExitButtons() {
        start(null);
        reading.Button2.getView().performClick();
        assertEquals("com.fenroza.EPS.Screen1", started());
        // Home only opens Screen1; Back then finishes this screen.
        assertFalse(form.isFinishing());
        reading.Button1.getView().performClick();
        assertTrue(form.isFinishing());
        // A fresh screen is needed for Exit because the first one is already finishing; the new
        // screen's $define replaces the static component fields.
        start(null);
        reading.Button3.getView().performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void deviceBackOpensScreen1AndKeepsTheScreen() {
        start(null);
        form.onBackPressed();
        assertEquals("com.fenroza.EPS.Screen1", started());
        assertFalse(form.isFinishing());
    }

    @Test
    public void formAndGlobalEnvironmentsThroughModuleMethods() throws Throwable {
        start(null);
        Symbol name = Symbol.valueOf("answer");
        assertEquals(false, form.is$Mnbound$Mnin$Mnform$Mnenvironment.apply1(name));
        // An unbound name reads as false through the one-argument lookup and as the given default
        // through the two-argument one.
        assertEquals(false, form.lookup$Mnin$Mnform$Mnenvironment.apply1(name));
        assertEquals("none", form.lookup$Mnin$Mnform$Mnenvironment.apply2(name, "none"));
        form.add$Mnto$Mnform$Mnenvironment.apply2(name, 42);
        assertEquals(true, form.is$Mnbound$Mnin$Mnform$Mnenvironment.apply1(name));
        assertEquals(42, form.lookup$Mnin$Mnform$Mnenvironment.apply1(name));
        // Once the name is bound, the default is ignored.
        assertEquals(42, form.lookup$Mnin$Mnform$Mnenvironment.apply2(name, "none"));
        form.add$Mnto$Mnglobal$Mnvar$Mnenvironment.apply2(name, "global");
        assertEquals("global", form.globalVarEnvironment.get(name));
        // $define binds *the-null-value* while the screen is created.
        assertTrue(form.globalVarEnvironment.containsKey(Symbol.valueOf("*the-null-value*")));
    }

    @Test
    public void wrongTypesAndUnknownSelectorsAreRefused() {
        start(null);
        WrongType matched = assertThrows(WrongType.class,
                () -> form.add$Mnto$Mnform$Mnenvironment.applyN(new Object[] {"answer", 42}));
        assertTrue(matched.getMessage().contains("#1 (answer) to 'add-to-form-environment'"));
        WrongType cast = assertThrows(WrongType.class, () -> form.lookup$Mnin$Mnform$Mnenvironment.apply1("answer"));
        assertTrue(cast.getMessage().contains("#1 (answer) to 'lookup-in-form-environment'"));
        ModuleMethod unknown = new ModuleMethod(form.frame, 99, "unknown");
        // Selector 99 matches no method, so both apply0 and applyN refuse it.
        assertThrows(IllegalArgumentException.class, unknown::apply0);
        assertThrows(IllegalArgumentException.class, () -> unknown.applyN(new Object[0]));
    }

    @Test
    public void dispatchEventOutcomesAndProcessExceptionTitles() throws Throwable {
        start(null);
        Object[] none = new Object[0];
        // A name that is not bound: false, and the event is no longer dispatched under that name.
        EventDispatcher.registerEventForDelegation(form, "ghost", "Click");
        assertEquals(false, form.dispatchEvent.applyN(new Object[] {reading.task1, "ghost", "Click", none}));
        form.addToFormEnvironment(Symbol.valueOf("ghost"), reading.task1);
        // Binds "ghost" to task1 together with Button1's handler: if "ghost" were still
        // registered, the click below would also finish the form.
        form.addToFormEnvironment(Symbol.valueOf("ghost$Click"), form.lookupHandler("Button1", "Click"));
        reading.task1.getView().performClick();
        assertEquals("com.fenroza.EPS.task1", started());
        assertFalse(form.isFinishing());
        // Bound to another component: false.
        assertEquals(false, form.dispatchEvent.apply4(reading.task2, "task1", "Click", none));
        // A handler that throws: false, and the alert is titled "Runtime Error" or by a YailRuntimeError's type.
        form.addToFormEnvironment(Symbol.valueOf("task1$Click"), new ModuleMethod(form.frame, 99, "broken"));
        assertEquals(false, form.dispatchEvent.apply4(reading.task1, "task1", "Click", none));
        assertAlert("Runtime Error", "selector 99");
        // When called directly with a YailRuntimeError, the alert is titled with that error's
        // type.
        form.process$Mnexception.applyN(new Object[] {new YailRuntimeError("no such item", "Invalid Index")});
        assertAlert("Invalid Index", "no such item");
    }

    @Test
    public void logOnlyWhileDebuggingAndSendError() throws Throwable {
        start(null);
        form.android$Mnlog$Mnform.apply1("quiet");
        // debugForm starts false, so the first message is dropped.
        assertTrue(ShadowLog.getLogsForTag("YAIL").isEmpty());
        form.debugForm = true;
        form.android$Mnlog$Mnform.apply1("loud");
        assertEquals("loud", ShadowLog.getLogsForTag("YAIL").get(0).msg);
        form.send$MnError.apply1("broken");
        assertEquals("broken", ShadowLog.getLogsForTag("RetValManager").get(0).msg);
    }
}
