// Stand-in for App Inventor's component runtime, which no registry serves.
// What holds the components: here only the screen, which lays out their views.
package com.google.appinventor.components.runtime;

public interface ComponentContainer {
    Form $form();

    void $add(AndroidViewComponent component);
}
