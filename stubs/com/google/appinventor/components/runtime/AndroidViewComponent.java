// Stand-in for App Inventor's component runtime, which no registry serves.
// A component shown by an Android view, which it adds to its container.
package com.google.appinventor.components.runtime;

import android.view.View;

public abstract class AndroidViewComponent implements Component {
    private final View view;

    protected AndroidViewComponent(ComponentContainer container, View view) {
        this.view = view;
        container.$add(this);
    }

    public View getView() {
        return view;
    }
}
