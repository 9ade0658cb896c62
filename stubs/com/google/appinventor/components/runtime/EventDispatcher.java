// Stand-in for App Inventor's component runtime, which no registry serves.
// Hands a component's event to each screen that registered a name for that event.
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class EventDispatcher {
    /** Event name to the screens that registered it, each with its component names. */
    private static final Map<String, Map<HandlesEventDispatching, Set<String>>> registry = new HashMap<>();

    public static void registerEventForDelegation(HandlesEventDispatching form, String componentName, String eventName) {
        registry.computeIfAbsent(eventName, event -> new WeakHashMap<>())
                .computeIfAbsent(form, f -> new LinkedHashSet<>()).add(componentName);
    }

    public static void unregisterEventForDelegation(HandlesEventDispatching form, String componentName, String eventName) {
        Set<String> componentNames = registry.getOrDefault(eventName, Map.of()).get(form);
        if (componentNames != null) {
            componentNames.remove(componentName);
        }
    }

    /** Asks each registered screen, under each name it registered; answers whether one handled the event. */
    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        boolean handled = false;
        for (Map.Entry<HandlesEventDispatching, Set<String>> entry
                : new ArrayList<>(registry.getOrDefault(eventName, Map.of()).entrySet())) {
            for (String componentName : new ArrayList<>(entry.getValue())) {
                handled |= entry.getKey().dispatchEvent(component, componentName, eventName, args);
            }
        }
        return handled;
    }

    public static String makeFullEventName(String componentName, String eventName) {
        return componentName + "$" + eventName;
    }
}
