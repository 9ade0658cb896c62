// Stand-in for App Inventor's component runtime, which no registry serves.
// A screen: an Android activity that lays its components out in a column, defines itself through
// $define() when it is created, and raises Initialize and BackPressed.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

public abstract class Form extends Activity implements Component, ComponentContainer, HandlesEventDispatching {
    /** The intent extra that carries the value a screen was opened with. */
    public static final String ARGUMENT_NAME = "APP_INVENTOR_START";

    private static Form activeForm;
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeForm = this;
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);
        $define();
        Initialize();
    }

    public abstract void $define();

    public void Initialize() {
        EventDispatcher.dispatchEvent(this, "Initialize");
    }

    /** The default close happens only when no handler took the event. */
    @Override
    public void onBackPressed() {
        if (!BackPressed()) {
            super.onBackPressed();
        }
    }

    public boolean BackPressed() {
        return EventDispatcher.dispatchEvent(this, "BackPressed");
    }

    public void Title(String title) {
        setTitle(title);
    }

    @Override
    public Form $form() {
        return this;
    }

    @Override
    public void $add(AndroidViewComponent component) {
        layout.addView(component.getView());
    }

    /** Opens the app's screen of that name: the class of that name in the active screen's package. */
    public static void switchForm(String formName) {
        String className = activeForm.getClass().getPackage().getName() + "." + formName;
        activeForm.startActivity(new Intent().setClassName(activeForm, className));
    }

    public static void finishActivity() {
        activeForm.finish();
    }

    /** Closes every screen of the application; never System.exit, which would end the host. */
    public static void finishApplication() {
        activeForm.finishAffinity();
    }

    /** The value the active screen was opened with, "" when none was given. */
    public static String getStartValue() {
        String value = activeForm.getIntent().getStringExtra(ARGUMENT_NAME);
        return value == null ? "" : value;
    }
}
