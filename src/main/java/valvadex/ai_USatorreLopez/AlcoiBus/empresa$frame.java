/*
 * Routes Kawa procedure calls made through the form's ModuleMethod objects to the matching methods
 * of the empresa form. The empresa constructor builds each ModuleMethod with this frame and a
 * selector number. The matchN methods check the argument types for that selector and save the
 * arguments in the CallContext. The applyN methods switch on the same selectors, cast the
 * arguments and call the form, or a static method of empresa. Selectors a method does not list are
 * handed to ModuleBody.
 */
package valvadex.ai_USatorreLopez.AlcoiBus;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

public class empresa$frame extends ModuleBody
{
  /**
   * Back-reference to the form that the instance cases call. The empresa constructor sets it right
   * after it creates this frame, so no ModuleMethod built on this frame may be called before that.
   */
  empresa form;
  
  @Override
  public Object apply1(ModuleMethod method, Object arg) throws Throwable
  {
    // The selector is the number given to each ModuleMethod in the empresa constructor.
    // One-argument selectors not listed here go to ModuleBody.
    switch (method.selector)
    {
    default: 
      return super.apply1(method, arg);
    case 1: 
      this.form.androidLogForm(arg);
      return Values.empty;
    // Selector 3 is also handled in apply2. With one argument it uses the form's lookup, which
    // yields Boolean.FALSE when the symbol is unbound.
    case 3: 
      {
        Symbol symbol;
        try {
          symbol = (Symbol)arg;
        } catch (ClassCastException e) {
          // A non-Symbol argument is reported as WrongType naming the Scheme procedure and
          // argument position 1, rather than surfacing as a bare ClassCastException.
          throw new WrongType(e, "lookup-in-form-environment", 1, arg);
        }
        return this.form.lookupInFormEnvironment(symbol);
      }
    case 5: 
      {
        Symbol symbol;
        try {
          symbol = (Symbol)arg;
        } catch (ClassCastException e) {
          throw new WrongType(e, "is-bound-in-form-environment", 1, arg);
        }
        // The Java boolean is boxed to the Boolean constants for the Scheme caller.
        return this.form.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
      }
    case 10: 
      this.form.addToFormDoAfterCreation(arg);
      return Values.empty;
    case 11: 
      this.form.sendError(arg);
      return Values.empty;
    case 12: 
      this.form.processException(arg);
      return Values.empty;
    }
  }
  
  @Override
  public int match1(ModuleMethod proc, Object value1, CallContext context)
  {
    // Returning 0 accepts the call. The argument and procedure are saved in the context, and pc is
    // set to the number of saved arguments, here 1.
    switch (proc.selector)
    {
    default: 
      return super.match1(proc, value1, context);
    case 1: 
      context.value1 = value1;
      context.proc = proc;
      context.pc = 1;
      return 0;
    case 3: 
      if ((value1 instanceof Symbol))
      {
        context.value1 = value1;
        context.proc = proc;
        context.pc = 1;
        return 0;
      }
      // A non-Symbol is refused with a nonzero code, and nothing is stored in the context.
      return -786431;
    case 5: 
      if ((value1 instanceof Symbol))
      {
        context.value1 = value1;
        context.proc = proc;
        context.pc = 1;
        return 0;
      }
      return -786431;
    case 10: 
      context.value1 = value1;
      context.proc = proc;
      context.pc = 1;
      return 0;
    case 11: 
      context.value1 = value1;
      context.proc = proc;
      context.pc = 1;
      return 0;
    case 12: 
      // Selector 12 is matched only when the argument is an empresa instance.
      if ((value1 instanceof empresa))
      {
        context.value1 = value1;
        context.proc = proc;
        context.pc = 1;
        return 0;
      }
      return -786431;
    }
  }
  
  @Override
  public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable
  {
    switch (method.selector)
    {
    default: 
      return super.apply2(method, arg1, arg2);
    case 2: 
      {
        Symbol symbol;
        try {
          symbol = (Symbol)arg1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "add-to-form-environment", 1, arg1);
        }
        this.form.addToFormEnvironment(symbol, arg2);
        return Values.empty;
      }
    case 3: 
      {
        Symbol symbol;
        try {
          symbol = (Symbol)arg1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
        }
        // Two-argument form of selector 3: the caller supplies the value returned when the symbol
        // is unbound.
        return this.form.lookupInFormEnvironment(symbol, arg2);
      }
    case 6: 
      {
        Symbol symbol;
        try {
          symbol = (Symbol)arg1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "add-to-global-var-environment", 1, arg1);
        }
        this.form.addToGlobalVarEnvironment(symbol, arg2);
        return Values.empty;
      }
    case 7: 
      this.form.addToEvents(arg1, arg2);
      return Values.empty;
    case 9: 
      this.form.addToGlobalVars(arg1, arg2);
      return Values.empty;
    case 14: 
      // Returns whatever the form environment binds under the full event name built from the two
      // arguments, or Boolean.FALSE if nothing is bound.
      return this.form.lookupHandler(arg1, arg2);
    }
  }
  
  @Override
  public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context)
  {
    switch (proc.selector)
    {
    default: 
      return super.match2(proc, value1, value2, context);
    case 2: 
      // Only the first argument is type-checked; the second is stored as any object.
      if (!(value1 instanceof Symbol)) {
        return -786431;
      }
      context.value1 = value1;
      context.value2 = value2;
      context.proc = proc;
      context.pc = 2;
      return 0;
    case 3: 
      if (!(value1 instanceof Symbol)) {
        return -786431;
      }
      context.value1 = value1;
      context.value2 = value2;
      context.proc = proc;
      context.pc = 2;
      return 0;
    case 6: 
      if (!(value1 instanceof Symbol)) {
        return -786431;
      }
      context.value1 = value1;
      context.value2 = value2;
      context.proc = proc;
      context.pc = 2;
      return 0;
    case 7: 
      context.value1 = value1;
      context.value2 = value2;
      context.proc = proc;
      context.pc = 2;
      return 0;
    case 9: 
      context.value1 = value1;
      context.value2 = value2;
      context.proc = proc;
      context.pc = 2;
      return 0;
    case 14: 
      context.value1 = value1;
      context.value2 = value2;
      context.proc = proc;
      context.pc = 2;
      return 0;
    }
  }
  
  @Override
  public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable
  {
    switch (method.selector)
    {
    // Selector 8 passes all four arguments unchecked; the form stores them together as one
    // component descriptor.
    case 8: 
      this.form.addToComponents(arg1, arg2, arg3, arg4);
      return Values.empty;
    case 13: 
      {
        Component component;
        try {
          component = (Component)arg1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchEvent", 1, arg1);
        }
        String componentName;
        try {
          componentName = (String)arg2;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchEvent", 2, arg2);
        }
        String eventName;
        try {
          eventName = (String)arg3;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchEvent", 3, arg3);
        }
        // The event arguments must already be a Java array; the form turns them into a Scheme list
        // before it calls the handler.
        Object[] eventArgs;
        try {
          eventArgs = (Object[])arg4;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchEvent", 4, arg4);
        }
        return this.form.dispatchEvent(component, componentName, eventName, eventArgs) ? Boolean.TRUE : Boolean.FALSE;
      }
    }
    // Reached for any selector other than 8 and 13.
    return super.apply4(method, arg1, arg2, arg3, arg4);
  }
  
  @Override
  public int match4(ModuleMethod proc, Object value1, Object value2, Object value3, Object value4, CallContext context)
  {
    switch (proc.selector)
    {
    case 13: 
      // Checks run in argument order, and each failed check returns its own code. Values that
      // passed earlier checks are already stored in the context when a later check fails.
      if (!(value1 instanceof empresa)) {
        return -786431;
      }
      context.value1 = value1;
      if (!(value2 instanceof Component)) {
        return -786430;
      }
      context.value2 = value2;
      if (!(value3 instanceof String)) {
        return -786429;
      }
      context.value3 = value3;
      if (!(value4 instanceof String)) {
        return -786428;
      }
      context.value4 = value4;
      context.proc = proc;
      context.pc = 4;
      return 0;
    case 8: 
      context.value1 = value1;
      context.value2 = value2;
      context.value3 = value3;
      context.value4 = value4;
      context.proc = proc;
      context.pc = 4;
      return 0;
    }
    return super.match4(proc, value1, value2, value3, value4, context);
  }
  
  @Override
  public Object apply0(ModuleMethod method) throws Throwable
  {
    // Selectors 15, 17 and 19 to 22 call static methods and need no form; 16, 18 and 23 call
    // methods on the form instance.
    switch (method.selector)
    {
    default: 
      return super.apply0(method);
    case 15: 
      return empresa.emptyValue();
    case 16: 
      this.form.$define();
      return Values.empty;
    case 17: 
      return empresa.formSetup();
    case 18: 
      return this.form.empresa$BackPressed();
    case 19: 
      return empresa.imageSetup();
    case 20: 
      return empresa.imageInit();
    case 21: 
      return empresa.clockSetup();
    case 22: 
      return empresa.clockInit();
    case 23: 
      return this.form.Clock1$Timer();
    }
  }
  
  @Override
  public int match0(ModuleMethod proc, CallContext context)
  {
    // Zero-argument selectors have nothing to check, so each listed selector is accepted with pc
    // 0.
    switch (proc.selector)
    {
    default: 
      return super.match0(proc, context);
    case 15: 
      context.proc = proc;
      context.pc = 0;
      return 0;
    case 16: 
      context.proc = proc;
      context.pc = 0;
      return 0;
    case 17: 
      context.proc = proc;
      context.pc = 0;
      return 0;
    case 18: 
      context.proc = proc;
      context.pc = 0;
      return 0;
    case 19: 
      context.proc = proc;
      context.pc = 0;
      return 0;
    case 20: 
      context.proc = proc;
      context.pc = 0;
      return 0;
    case 21: 
      context.proc = proc;
      context.pc = 0;
      return 0;
    case 22: 
      context.proc = proc;
      context.pc = 0;
      return 0;
    case 23: 
      context.proc = proc;
      context.pc = 0;
      return 0;
    }
  }
}
