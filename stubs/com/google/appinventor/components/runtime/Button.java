// Stand-in for App Inventor's component runtime, which no registry serves.
// A button: an Android Button whose click raises the Click event.
package com.google.appinventor.components.runtime;

import android.widget.TextView;

public class Button extends AndroidViewComponent {
    public Button(ComponentContainer container) {
        super(container, new android.widget.Button(container.$form()));
        getView().setOnClickListener(view -> Click());
    }

    public void Click() {
        EventDispatcher.dispatchEvent(this, "Click");
    }

    public void Text(String text) {
        ((TextView) getView()).setText(text);
    }
}
