// Stand-in for App Inventor's YAIL runtime, the module that each screen's generated code calls: it
// sets properties by name, opens screens, and sets up components for the live-testing app (the
// Companion, which is not rebuilt here; in the app *this-is-the-repl* stays false).
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import kawa.standard.Scheme;

public class runtime extends ModuleBody implements Runnable {
  /** Set by the Companion, App Inventor's live-testing app. */
  public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
  /** The current form. */
  public static Object $Stthis$Mnform$St;
  /** (open-another-screen name) */
  public static ModuleMethod open$Mnanother$Mnscreen;

  /** Sets up the module's procedures, once. */
  @Override
  public void run() {
    if (open$Mnanother$Mnscreen == null) {
      open$Mnanother$Mnscreen = new ModuleMethod(this, 1, "open-another-screen", 4097);
    }
  }

  @Override
  public Object apply1(ModuleMethod method, Object screenName) throws Throwable {
    if (method != open$Mnanother$Mnscreen) {
      return super.apply1(method, screenName);
    }
    ((Form) $Stthis$Mnform$St).openScreen(screenName.toString());
    return Values.empty;
  }

  /** The active form becomes the current form. */
  public static void setThisForm() {
    $Stthis$Mnform$St = Form.getActiveForm();
  }

  /** From here on the screen being set up is the current form. */
  public static void initRuntime() {
    setThisForm();
  }

  public static Object callYailPrimitive(Object procedure, Object args, Object position, String description) throws Throwable {
    // position and description are ignored here; App Inventor's call-yail-primitive first coerces
    // the arguments to their declared types and signals an error when one does not fit.
    return Scheme.apply.apply2(procedure, args);
  }

  /** Coerces the value to the type ('number, 'text or 'boolean) and calls the component's setter of that name. */
  public static Object setAndCoerceProperty$Ex(Object componentName, Object property, Object value, Object type) throws Throwable {
    Object coerced;
    switch (type.toString()) {
    case "number":
      try {
        coerced = value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString());
      } catch (NumberFormatException e) {
        throw new YailRuntimeError(property + " takes a number, not " + value, "Bad property value");
      }
      break;
    case "boolean":
      if (!(value instanceof Boolean)) {
        throw new YailRuntimeError(property + " takes true or false, not " + value, "Bad property value");
      }
      coerced = value;
      break;
    default:
      coerced = value.toString();
    }
    return invoke(lookupComponent(componentName), property.toString(), coerced);
  }

  /** Binds name to value in the current form's environment. */
  public static void addToCurrentFormEnvironment(Symbol name, Object value) throws Throwable {
    invoke($Stthis$Mnform$St, "addToFormEnvironment", name, value);
  }

  /** Creates the component in its container, binds it, sets its properties and lets it finish its initialization. */
  public static Object addComponentWithinRepl(Object containerName, Object componentType, Object componentName, Object setupThunk) throws Throwable {
    Object component = Invoke.make.apply2(componentType, lookupComponent(containerName));
    addToCurrentFormEnvironment((Symbol) componentName, component);
    Scheme.applyToArgs.apply1(setupThunk);
    ((Form) $Stthis$Mnform$St).callInitialize(component);
    return component;
  }

  /** The form itself for the form's own name, else what the name is bound to in the form's environment. */
  private static Object lookupComponent(Object name) throws Throwable {
    if (name == SlotGet.field.apply2($Stthis$Mnform$St, "form$Mnname$Mnsymbol")) {
      return $Stthis$Mnform$St;
    }
    return invoke($Stthis$Mnform$St, "lookupInFormEnvironment", name);
  }

  private static Object invoke(Object target, String methodName, Object... args) throws Throwable {
    for (Method method : target.getClass().getMethods()) {
      if (method.getName().equals(methodName) && method.getParameterCount() == args.length) {
        try {
          return method.invoke(target, args);
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
      }
    }
    throw new NoSuchMethodException(target.getClass().getName() + "." + methodName);
  }
}
