// Stand-in for App Inventor's component runtime, which no registry serves.
// What EventDispatcher asks whether it handles a component's event under a registered name.
package com.google.appinventor.components.runtime;

public interface HandlesEventDispatching {
    boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);
}
