/*
 * Prints the screen's state for a manual run under Robolectric. Building the activity with setup()
 * runs onCreate, so the screen defines itself and raises Initialize before the title and each
 * component's text are printed. -Dclicks is a comma-separated list of component names or "back",
 * replayed in order.
 */
package com.fenroza.EPS;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Form;

import gnu.mapping.Symbol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (see README), not a test: starts `reading` under Robolectric with -Dstart as its start
 * value, prints it, clicks what -Dclicks names and prints what each click started or closed.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingStart {
    @Test
    public void start() throws Throwable {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), reading.class);
        if (System.getProperty("start") != null) {
            intent.putExtra(Form.ARGUMENT_NAME, System.getProperty("start"));
        }
        reading form = Robolectric.buildActivity(reading.class, intent).setup().get();
        System.out.println("title: " + form.getTitle());
        for (String name : reading.COMPONENT_NAMES) {
            System.out.println(name + ": \"" + ((TextView) view(form, name)).getText() + "\"");
        }
        // With no -Dclicks, "" splits into one empty string, which the check below skips.
        for (String click : System.getProperty("clicks", "").split(",")) {
            if (click.isEmpty()) {
                continue;
            }
            // Cleared so that a finish caused by an earlier click is not reported again.
            shadowOf(form).resetIsFinishing();
            if (click.equals("back")) {
                form.onBackPressed();
            } else {
                view(form, click).performClick();
            }
            // Pops one started intent, so each click reports only its own.
            Intent started = shadowOf(form).getNextStartedActivity();
            System.out.println("click " + click + ": " + (started != null ? "started " + started.getComponent().getClassName()
                    : form.isFinishing() ? "finishing" : "nothing"));
        }
    }

    static View view(reading form, String name) throws Throwable {
        return ((AndroidViewComponent) form.lookup$Mnin$Mnform$Mnenvironment.apply1(Symbol.valueOf(name))).getView();
    }
}
