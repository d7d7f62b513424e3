// Stand-in for App Inventor's component runtime: hands a component's events to the screens that
// registered for them.
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class EventDispatcher {
  private record Delegation(HandlesEventDispatching form, String componentName, String eventName) {
  }

  private static final LinkedHashSet<Delegation> delegations = new LinkedHashSet<>();

  public static void registerEventForDelegation(HandlesEventDispatching form, String componentName, String eventName) {
    delegations.add(new Delegation(form, componentName, eventName));
  }

  public static void unregisterEventForDelegation(HandlesEventDispatching form, String componentName, String eventName) {
    delegations.remove(new Delegation(form, componentName, eventName));
  }

  /** "Clock1" and "Timer" give "Clock1$Timer". */
  public static String makeFullEventName(String componentName, String eventName) {
    return componentName + "$" + eventName;
  }

  /**
   * Hands the event to each screen registered for it, with the component name it registered; that
   * screen decides whether the name stands for this component. True when one of them handled it.
   */
  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    boolean handled = false;
    // Every screen registered for the event name is asked, whichever screen owns the component;
    // App Inventor's dispatcher asks only the component's dispatch delegate.
    for (Delegation delegation : new ArrayList<>(delegations)) {
      if (delegation.eventName().equals(eventName)) {
        handled |= delegation.form().dispatchEvent(component, delegation.componentName(), eventName, args);
      }
    }
    return handled;
  }
}
