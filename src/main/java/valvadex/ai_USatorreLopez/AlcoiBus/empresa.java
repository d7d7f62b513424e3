/*
 * Defines the empresa screen: a form holding one Image and one Clock, where both the Back button
 * and each Clock1 Timer event open the screen named Menu. The constructor builds ModuleMethod
 * objects that route back into this class through empresa$frame. $define calls run(), which either
 * applies properties and components at once when the runtime reports a REPL, or queues them in the
 * form's lists and environments. $define then binds the form under its own symbol and registers
 * the queued events. After that it evaluates globals and deferred thunks in the order they were
 * queued, and creates, configures and initializes the components in three passes. At runtime,
 * dispatchEvent looks up handlers by name in the form environment and sends handler failures to
 * processException.
 */
package valvadex.ai_USatorreLopez.AlcoiBus;

import com.google.appinventor.components.runtime.Clock;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.Image;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;
import kawa.standard.require;

/**
 * Implementing Runnable lets $define start the form body through run(), which wraps
 * run(CallContext).
 */
public class empresa extends Form implements  Runnable {

  /**
   * Static handle to the live form. It is cleared at the start of run(CallContext) and set to this
   * in $define after the body has run, so it is null while the body executes.
   */
  public static empresa empresa;
  
  /**
   * These thunk fields are static but are assigned in each constructor call, so they refer to the
   * frame of the most recently built form. run(CallContext) reads them, so a form must be
   * constructed before its body runs.
   */
  static ModuleMethod nullValueThunk = null;
  static ModuleMethod formSetupThunk = null;
  static ModuleMethod imageSetupThunk = null;
  static ModuleMethod imageInitThunk = null;
  static ModuleMethod clockSetupThunk = null;
  static ModuleMethod clockInitThunk = null;
  static final SimpleSymbol SYM_LOOKUP_HANDLER;
  static final SimpleSymbol SYM_DISPATCH_EVENT;
  static final SimpleSymbol SYM_SEND_ERROR;
  static final SimpleSymbol SYM_ADD_TO_FORM_DO_AFTER_CREATION;
  static final SimpleSymbol SYM_ADD_TO_GLOBAL_VARS;
  static final SimpleSymbol SYM_ADD_TO_COMPONENTS;
  static final SimpleSymbol SYM_ADD_TO_EVENTS;
  static final SimpleSymbol SYM_ADD_TO_GLOBAL_VAR_ENVIRONMENT;
  static final SimpleSymbol SYM_IS_BOUND_IN_FORM_ENVIRONMENT;
  static final SimpleSymbol SYM_LOOKUP_IN_FORM_ENVIRONMENT;
  static final SimpleSymbol SYM_ADD_TO_FORM_ENVIRONMENT;
  static final SimpleSymbol SYM_ANDROID_LOG_FORM;
  static final SimpleSymbol SYM_TIMER;
  static final SimpleSymbol SYM_CLOCK1_TIMER_HANDLER;
  static final SimpleSymbol SYM_TEXT;
  static final PairWithPosition TIMER_SOURCE_POSITION;
  static final FString CLOCK_TYPE_NAME;
  static final IntNum TIMER_INTERVAL_MS;
  static final SimpleSymbol SYM_TIMER_INTERVAL;
  static final SimpleSymbol SYM_TIMER_ALWAYS_FIRES;
  static final SimpleSymbol SYM_CLOCK1;
  static final FString CLOCK_TYPE_NAME_REPL;
  static final FString IMAGE_TYPE_NAME;
  static final SimpleSymbol SYM_PICTURE;
  static final SimpleSymbol SYM_WIDTH;
  static final IntNum SIZE_FILL_PARENT;
  static final SimpleSymbol SYM_HEIGHT;
  static final SimpleSymbol SYM_IMAGE1;
  static final FString IMAGE_TYPE_NAME_REPL;
  static final SimpleSymbol SYM_BACK_PRESSED;
  static final SimpleSymbol SYM_BACK_PRESSED_HANDLER;
  static final PairWithPosition BACK_PRESSED_SOURCE_POSITION;
  static final SimpleSymbol SYM_TITLE_VISIBLE;
  static final SimpleSymbol SYM_TITLE;
  static final SimpleSymbol SYM_BOOLEAN;
  static final SimpleSymbol SYM_SHOW_STATUS_BAR;
  static final SimpleSymbol SYM_APP_NAME;
  static final IntNum ALIGN_VERTICAL_VALUE;
  static final SimpleSymbol SYM_ALIGN_VERTICAL;
  static final SimpleSymbol SYM_NUMBER;
  static final IntNum ALIGN_HORIZONTAL_VALUE;
  static final SimpleSymbol SYM_ALIGN_HORIZONTAL;
  static final SimpleSymbol SYM_THE_NULL_VALUE;
  static final SimpleSymbol SYM_GET_MESSAGE;
  static final SimpleSymbol SYM_EMPRESA;
  public  Boolean $Stdebug$Mnform$St;
  public  Clock Clock1;
  public  Image Image1;
  public  LList components$Mnto$Mncreate;
  public  LList events$Mnto$Mnregister;
  public  LList form$Mndo$Mnafter$Mncreation;
  public  Environment form$Mnenvironment;
  public  Symbol form$Mnname$Mnsymbol;
  public  Environment global$Mnvar$Mnenvironment;
  public  LList global$Mnvars$Mnto$Mncreate;
  public  final ModuleMethod android$Mnlog$Mnform;
  public  final ModuleMethod add$Mnto$Mnform$Mnenvironment;
  public  final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
  public  final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
  public  final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
  public  final ModuleMethod add$Mnto$Mnevents;
  public  final ModuleMethod add$Mnto$Mncomponents;
  public  final ModuleMethod add$Mnto$Mnglobal$Mnvars;
  public  final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
  public  final ModuleMethod send$Mnerror;
  public  final ModuleMethod process$Mnexception;
  public  final ModuleMethod dispatchEvent;
  public  final ModuleMethod lookup$Mnhandler;
  public  final ModuleMethod $define;
  public  final ModuleMethod empresa$BackPressed;
  public  final ModuleMethod Clock1$Timer;
  
  static
  {
    try {
      // readResolve is applied so that each symbol is the instance kept for its name, and every
      // reference to the same name uses one object.
      SYM_LOOKUP_HANDLER = (SimpleSymbol)new SimpleSymbol("lookup-handler").readResolve();
      SYM_DISPATCH_EVENT = (SimpleSymbol)new SimpleSymbol("dispatchEvent").readResolve();
      SYM_SEND_ERROR = (SimpleSymbol)new SimpleSymbol("send-error").readResolve();
      SYM_ADD_TO_FORM_DO_AFTER_CREATION = (SimpleSymbol)new SimpleSymbol("add-to-form-do-after-creation").readResolve();
      SYM_ADD_TO_GLOBAL_VARS = (SimpleSymbol)new SimpleSymbol("add-to-global-vars").readResolve();
      SYM_ADD_TO_COMPONENTS = (SimpleSymbol)new SimpleSymbol("add-to-components").readResolve();
      SYM_ADD_TO_EVENTS = (SimpleSymbol)new SimpleSymbol("add-to-events").readResolve();
      SYM_ADD_TO_GLOBAL_VAR_ENVIRONMENT = (SimpleSymbol)new SimpleSymbol("add-to-global-var-environment").readResolve();
      SYM_IS_BOUND_IN_FORM_ENVIRONMENT = (SimpleSymbol)new SimpleSymbol("is-bound-in-form-environment").readResolve();
      SYM_LOOKUP_IN_FORM_ENVIRONMENT = (SimpleSymbol)new SimpleSymbol("lookup-in-form-environment").readResolve();
      SYM_ADD_TO_FORM_ENVIRONMENT = (SimpleSymbol)new SimpleSymbol("add-to-form-environment").readResolve();
      SYM_ANDROID_LOG_FORM = (SimpleSymbol)new SimpleSymbol("android-log-form").readResolve();
      SYM_TIMER = (SimpleSymbol)new SimpleSymbol("Timer").readResolve();
      SYM_CLOCK1_TIMER_HANDLER = (SimpleSymbol)new SimpleSymbol("Clock1$Timer").readResolve();
      SYM_TEXT = (SimpleSymbol)new SimpleSymbol("text").readResolve();
      // Passed as the source-position argument of the Timer handler's callYailPrimitive call.
      TIMER_SOURCE_POSITION = PairWithPosition.make(SYM_TEXT, LList.Empty, "/tmp/1510656180067_0.3766038168299509-0/youngandroidproject/../src/valvadex/ai_SampleUser/AlcoiBus/empresa.yail", 168011);
      CLOCK_TYPE_NAME = new FString("com.google.appinventor.components.runtime.Clock");
      // Value that clockSetup and clockInit give Clock1's TimerInterval, alongside
      // TimerAlwaysFires set to false.
      TIMER_INTERVAL_MS = IntNum.make(3000);
      SYM_TIMER_INTERVAL = (SimpleSymbol)new SimpleSymbol("TimerInterval").readResolve();
      SYM_TIMER_ALWAYS_FIRES = (SimpleSymbol)new SimpleSymbol("TimerAlwaysFires").readResolve();
      SYM_CLOCK1 = (SimpleSymbol)new SimpleSymbol("Clock1").readResolve();
      CLOCK_TYPE_NAME_REPL = new FString("com.google.appinventor.components.runtime.Clock");
      IMAGE_TYPE_NAME = new FString("com.google.appinventor.components.runtime.Image");
      SYM_PICTURE = (SimpleSymbol)new SimpleSymbol("Picture").readResolve();
      SYM_WIDTH = (SimpleSymbol)new SimpleSymbol("Width").readResolve();
      SIZE_FILL_PARENT = IntNum.make(-2);
      SYM_HEIGHT = (SimpleSymbol)new SimpleSymbol("Height").readResolve();
      SYM_IMAGE1 = (SimpleSymbol)new SimpleSymbol("Image1").readResolve();
      IMAGE_TYPE_NAME_REPL = new FString("com.google.appinventor.components.runtime.Image");
      SYM_BACK_PRESSED = (SimpleSymbol)new SimpleSymbol("BackPressed").readResolve();
      SYM_BACK_PRESSED_HANDLER = (SimpleSymbol)new SimpleSymbol("empresa$BackPressed").readResolve();
      BACK_PRESSED_SOURCE_POSITION = PairWithPosition.make(SYM_TEXT, LList.Empty, "/tmp/1510656180067_0.3766038168299509-0/youngandroidproject/../src/valvadex/ai_SampleUser/AlcoiBus/empresa.yail", 77899);
      SYM_TITLE_VISIBLE = (SimpleSymbol)new SimpleSymbol("TitleVisible").readResolve();
      SYM_TITLE = (SimpleSymbol)new SimpleSymbol("Title").readResolve();
      SYM_BOOLEAN = (SimpleSymbol)new SimpleSymbol("boolean").readResolve();
      SYM_SHOW_STATUS_BAR = (SimpleSymbol)new SimpleSymbol("ShowStatusBar").readResolve();
      SYM_APP_NAME = (SimpleSymbol)new SimpleSymbol("AppName").readResolve();
      ALIGN_VERTICAL_VALUE = IntNum.make(2);
      SYM_ALIGN_VERTICAL = (SimpleSymbol)new SimpleSymbol("AlignVertical").readResolve();
      SYM_NUMBER = (SimpleSymbol)new SimpleSymbol("number").readResolve();
      ALIGN_HORIZONTAL_VALUE = IntNum.make(3);
      SYM_ALIGN_HORIZONTAL = (SimpleSymbol)new SimpleSymbol("AlignHorizontal").readResolve();
      SYM_THE_NULL_VALUE = (SimpleSymbol)new SimpleSymbol("*the-null-value*").readResolve();
      SYM_GET_MESSAGE = (SimpleSymbol)new SimpleSymbol("getMessage").readResolve();
      SYM_EMPRESA = (SimpleSymbol)new SimpleSymbol("empresa").readResolve();
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }
  
  /**
   * Runs the form body. It loads the runtime module and resets all per-form state. Then, for each
   * property block, handler, event and component, it either applies the item at once or queues it
   * for $define, depending on runtime.$Stthis$Mnis$Mnthe$Mnrepl$St. Results of the immediate calls
   * are written to the context's consumer.
   */
  public final void run(CallContext context) throws Throwable {
    Consumer result = context.consumer;
    // The runtime module is found and run before any runtime field or helper below is used. A
    // module that is not a Runnable becomes a WrongType error.
    Object runtimeModule = require.find("com.google.youngandroid.runtime");
    Runnable runtimeRunnable;
    try {
      runtimeRunnable = (Runnable)runtimeModule;
    } catch (ClassCastException e) {
      throw new WrongType(e, "java.lang.Runnable.run()", 1, runtimeModule);
    }
    runtimeRunnable.run();
    this.$Stdebug$Mnform$St = Boolean.FALSE;
    // The form environment is named after the form symbol, and the global-variable environment
    // gets the same name with -global-vars appended: empresa and empresa-global-vars.
    this.form$Mnenvironment = Environment.make(misc.symbol$To$String(SYM_EMPRESA));
    FString globalVarsName = strings.stringAppend(misc.symbol$To$String(SYM_EMPRESA), "-global-vars");
    this.global$Mnvar$Mnenvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
    // Cleared here, and set again only in $define after this body returns.
    empresa = null;
    this.form$Mnname$Mnsymbol = SYM_EMPRESA;
    // All four queues start empty. The add-to methods prepend to them, so each queue holds its
    // entries newest first.
    this.events$Mnto$Mnregister = LList.Empty;
    this.components$Mnto$Mncreate = LList.Empty;
    this.global$Mnvars$Mnto$Mncreate = LList.Empty;
    this.form$Mndo$Mnafter$Mncreation = LList.Empty;
    Object runtimeModule2 = require.find("com.google.youngandroid.runtime");
    Runnable runtimeRunnable2;
    try {
      runtimeRunnable2 = (Runnable)runtimeModule2;
    } catch (ClassCastException e) {
      throw new WrongType(e, "java.lang.Runnable.run()", 1, runtimeModule2);
    }
    runtimeRunnable2.run();
    // In the REPL properties and components are applied at once; otherwise they are queued for $define.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.setAndCoerceProperty$Ex(SYM_EMPRESA, SYM_ALIGN_HORIZONTAL, ALIGN_HORIZONTAL_VALUE, SYM_NUMBER);
      runtime.setAndCoerceProperty$Ex(SYM_EMPRESA, SYM_ALIGN_VERTICAL, ALIGN_VERTICAL_VALUE, SYM_NUMBER);
      runtime.setAndCoerceProperty$Ex(SYM_EMPRESA, SYM_APP_NAME, "AlcoiBus", SYM_TEXT);
      runtime.setAndCoerceProperty$Ex(SYM_EMPRESA, SYM_SHOW_STATUS_BAR, Boolean.FALSE, SYM_BOOLEAN);
      runtime.setAndCoerceProperty$Ex(SYM_EMPRESA, SYM_TITLE, "empresa", SYM_TEXT);
      Values.writeValues(runtime.setAndCoerceProperty$Ex(SYM_EMPRESA, SYM_TITLE_VISIBLE, Boolean.FALSE, SYM_BOOLEAN), result);
    } else {
      // Outside the REPL, the property block is wrapped in a Promise and forced later by $define's
      // do-after-creation loop, after the form is bound.
      addToFormDoAfterCreation(new Promise(formSetupThunk));
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // The handler is bound under the symbol empresa$BackPressed. lookupHandler finds it only if
      // EventDispatcher.makeFullEventName, given the registered component and event names, yields
      // that same symbol.
      runtime.addToCurrentFormEnvironment(SYM_BACK_PRESSED_HANDLER, this.empresa$BackPressed);
    } else {
      addToFormEnvironment(SYM_BACK_PRESSED_HANDLER, this.empresa$BackPressed);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // In the REPL the event is registered with the runtime's current form; otherwise the pair is
      // queued and registered by $define.
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "empresa", "BackPressed");
    } else {
      addToEvents(SYM_EMPRESA, SYM_BACK_PRESSED);
    }
    // The field is nulled first. $define later sets component fields by name through SlotSet, so
    // the field names must equal the component symbols Image1 and Clock1.
    this.Image1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // The REPL path passes the setup thunk and the queued path passes the init thunk; both
      // thunks apply the same three Image1 properties.
      Values.writeValues(runtime.addComponentWithinRepl(SYM_EMPRESA, IMAGE_TYPE_NAME_REPL, SYM_IMAGE1, imageSetupThunk), result);
    } else {
      addToComponents(SYM_EMPRESA, IMAGE_TYPE_NAME, SYM_IMAGE1, imageInitThunk);
    }
    this.Clock1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(SYM_EMPRESA, CLOCK_TYPE_NAME_REPL, SYM_CLOCK1, clockSetupThunk), result);
    } else {
      addToComponents(SYM_EMPRESA, CLOCK_TYPE_NAME, SYM_CLOCK1, clockInitThunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(SYM_CLOCK1_TIMER_HANDLER, this.Clock1$Timer);
    } else {
      addToFormEnvironment(SYM_CLOCK1_TIMER_HANDLER, this.Clock1$Timer);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "Clock1", "Timer");
    } else {
      addToEvents(SYM_CLOCK1, SYM_TIMER);
    }
    runtime.initRuntime();
  }
  
  /**
   * Property block for the form itself. In REPL mode the same settings are applied directly in
   * run; otherwise this is forced from the Promise queued there. It returns the result of the last
   * property set.
   */
  static Object formSetup() throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(SYM_EMPRESA, SYM_ALIGN_HORIZONTAL, ALIGN_HORIZONTAL_VALUE, SYM_NUMBER);
    runtime.setAndCoerceProperty$Ex(SYM_EMPRESA, SYM_ALIGN_VERTICAL, ALIGN_VERTICAL_VALUE, SYM_NUMBER);
    runtime.setAndCoerceProperty$Ex(SYM_EMPRESA, SYM_APP_NAME, "AlcoiBus", SYM_TEXT);
    runtime.setAndCoerceProperty$Ex(SYM_EMPRESA, SYM_SHOW_STATUS_BAR, Boolean.FALSE, SYM_BOOLEAN);
    runtime.setAndCoerceProperty$Ex(SYM_EMPRESA, SYM_TITLE, "empresa", SYM_TEXT);
    return runtime.setAndCoerceProperty$Ex(SYM_EMPRESA, SYM_TITLE_VISIBLE, Boolean.FALSE, SYM_BOOLEAN);
  }
  
  /**
   * Back-button handler. It sets the runtime's current form first, then asks the runtime to open
   * the screen named Menu, passing BACK_PRESSED_SOURCE_POSITION as the position.
   */
  public Object empresa$BackPressed() throws Throwable
  {
    runtime.setThisForm();
    return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("Menu"), BACK_PRESSED_SOURCE_POSITION, "open another screen");
  }
  
  /**
   * Image1 thunk used only by the REPL path of run; imageInit applies the same settings for the
   * queued path.
   */
  static Object imageSetup() throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(SYM_IMAGE1, SYM_HEIGHT, SIZE_FILL_PARENT, SYM_NUMBER);
    runtime.setAndCoerceProperty$Ex(SYM_IMAGE1, SYM_WIDTH, SIZE_FILL_PARENT, SYM_NUMBER);
    return runtime.setAndCoerceProperty$Ex(SYM_IMAGE1, SYM_PICTURE, "molestias.png", SYM_TEXT);
  }
  
  static Object imageInit() throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(SYM_IMAGE1, SYM_HEIGHT, SIZE_FILL_PARENT, SYM_NUMBER);
    runtime.setAndCoerceProperty$Ex(SYM_IMAGE1, SYM_WIDTH, SIZE_FILL_PARENT, SYM_NUMBER);
    return runtime.setAndCoerceProperty$Ex(SYM_IMAGE1, SYM_PICTURE, "molestias.png", SYM_TEXT);
  }
  
  /**
   * Clock1 thunk for the REPL path; clockInit applies the same two settings when components are
   * created by $define.
   */
  static Object clockSetup() throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(SYM_CLOCK1, SYM_TIMER_ALWAYS_FIRES, Boolean.FALSE, SYM_BOOLEAN);
    return runtime.setAndCoerceProperty$Ex(SYM_CLOCK1, SYM_TIMER_INTERVAL, TIMER_INTERVAL_MS, SYM_NUMBER);
  }
  
  static Object clockInit() throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(SYM_CLOCK1, SYM_TIMER_ALWAYS_FIRES, Boolean.FALSE, SYM_BOOLEAN);
    return runtime.setAndCoerceProperty$Ex(SYM_CLOCK1, SYM_TIMER_INTERVAL, TIMER_INTERVAL_MS, SYM_NUMBER);
  }
  
  /**
   * Runs on each Clock1 Timer event and opens the Menu screen the same way as the back handler,
   * with TIMER_SOURCE_POSITION as the position.
   */
  public Object Clock1$Timer() throws Throwable
  {
    runtime.setThisForm();
    return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("Menu"), TIMER_SOURCE_POSITION, "open another screen");
  }
  
  public void androidLogForm(Object message) {}
  
  /**
   * put replaces any earlier binding of the same symbol. The formatted message is handed to
   * androidLogForm before the binding is made.
   */
  public void addToFormEnvironment(Symbol name, Object value) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", new Object[] { name, this.form$Mnenvironment, value }));
    this.form$Mnenvironment.put(name, value);
  }
  
  /**
   * Returns defaultValue when the environment is null or the symbol is unbound. For example,
   * looking up an unbound Clock1 through the one-argument overload yields Boolean.FALSE.
   */
  public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
    if (this.form$Mnenvironment != null && this.form$Mnenvironment.isBound(name)) {
      defaultValue = this.form$Mnenvironment.get(name);
    }
    return defaultValue;
  }
  
  /**
   * Unlike lookupInFormEnvironment this has no null check, so it needs the environment created in
   * run(CallContext).
   */
  public boolean isBoundInFormEnvironment(Symbol name) {
    return this.form$Mnenvironment.isBound(name);
  }
  
  public void addToGlobalVarEnvironment(Symbol name, Object value) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", new Object[] { name, this.global$Mnvar$Mnenvironment, value }));
    this.global$Mnvar$Mnenvironment.put(name, value);
  }
  
  public void addToEvents(Object componentName, Object eventName) {
    // Each event is stored as a (component . event) pair at the front of the list. $define walks
    // this list without reversing it, so events are registered newest first.
    this.events$Mnto$Mnregister = lists.cons(lists.cons(componentName, eventName), this.events$Mnto$Mnregister);
  }
  
  public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) {
    // Stores a four-element descriptor (container type name initThunk). $define reads it by
    // position with car, cadr, caddr and cadddr, so this order must stay fixed.
    this.components$Mnto$Mncreate = lists.cons(LList.list4(containerName, componentType, componentName, initThunk), this.components$Mnto$Mncreate);
  }
  
  /**
   * Entries are (var valueThunk) lists. $define reverses the list, so variables are evaluated in
   * the order they were added.
   */
  public void addToGlobalVars(Object var, Object valueThunk) {
    this.global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(var, valueThunk), this.global$Mnvars$Mnto$Mncreate);
  }
  
  public void addToFormDoAfterCreation(Object thunk) {
    // Prepended like the other queues; $define reverses this list and forces each entry in the
    // order it was added.
    this.form$Mndo$Mnafter$Mncreation = lists.cons(thunk, this.form$Mndo$Mnafter$Mncreation);
  }
  
  public void sendError(Object error) {
    // A null error is passed on as null, not as text.
    RetValManager.sendError(error == null ? null : error.toString());
  }
  
  public void processException(Object ex)
  {
    try
    {
      // Calls getMessage on the exception through Kawa's named-part lookup and applies the result
      // with no arguments.
      Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, SYM_GET_MESSAGE));
      // The third argument is the YailRuntimeError's own error type, or Runtime Error for any
      // other exception; End Application is passed as the last argument.
      RuntimeErrorAlert.alert(this, message == null ? null : message.toString(), (ex instanceof YailRuntimeError) ? ((YailRuntimeError)ex).getErrorType() : "Runtime Error", "End Application");
    }
    catch (Throwable undeclared$)
    {
      // Throwables from the reflective call are rethrown unchecked through rethrow$.
      throw rethrow$(undeclared$);
    }
  }
  
  @Override
  public boolean dispatchEvent(Component componentObject, String registeredComponentName, String eventName, Object[] args) {
    boolean handled = false;
    SimpleSymbol registeredComponentSymbol = misc.string$To$Symbol(registeredComponentName);
    // If the registered name is not bound in the form environment, the delegation is removed. If
    // the name is bound to some other object, the call returns false and the registration stays.
    if (isBoundInFormEnvironment(registeredComponentSymbol)) {
      // Identity check: the bound object must be the same component that raised the event.
      if (lookupInFormEnvironment(registeredComponentSymbol) == componentObject) {
        Object handler = lookupHandler(registeredComponentName, eventName);
        try {
          // The Java argument array becomes a Scheme list that is spread as the handler's
          // arguments. For example, an event with no arguments calls the handler with none.
          Scheme.apply.apply2(handler, LList.makeList(args, 0));
          handled = true;
        } catch (Throwable exception) {
          androidLogForm(exception.getMessage());
          exception.printStackTrace();
          processException(exception);
        }
      }
    } else {
      EventDispatcher.unregisterEventForDelegation(this, registeredComponentName, eventName);
    }
    return handled;
  }
  
  public Object lookupHandler(Object componentName, Object eventName) {
    // Builds the full event name from the two names, turns it into a symbol and looks it up. An
    // unbound name gives Boolean.FALSE through the one-argument lookup, and null names are passed
    // on as null.
    return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentName == null ? null : componentName.toString(), eventName != null ? eventName.toString() : null)));
  }
  
  @Override
  public void $define() {
    try {
      Language.setDefaults(Scheme.getInstance());
      try {
        // Exceptions from the form body are reported but do not stop the rest of $define.
        run();
      } catch (Exception exception) {
        androidLogForm(exception.getMessage());
        processException(exception);
      }
      // The form is bound under its own symbol, so component descriptors whose container is
      // empresa resolve to this form in the first component pass.
      empresa = this;
      addToFormEnvironment(SYM_EMPRESA, this);
      Pair eventPair;
      // Registers each queued event by name. The list is not reversed, so the most recently queued
      // pair is registered first.
      for (Object rest = this.events$Mnto$Mnregister; rest != LList.Empty; rest = eventPair.getCdr()) {
        try {
          eventPair = (Pair)rest;
        } catch (ClassCastException e) {
          throw new WrongType(e, "arg0", -2, rest);
        }
        Object eventInfo = eventPair.getCar();
        Object componentName = lists.car.apply1(eventInfo);
        String componentNameText = componentName == null ? null : componentName.toString();
        Object eventName = lists.cdr.apply1(eventInfo);
        EventDispatcher.registerEventForDelegation(this, componentNameText, eventName == null ? null : eventName.toString());
      }
      try {
        // Prepended after all other globals, so after the reverse below it is evaluated last. Its
        // thunk is selector 15, emptyValue, which binds the symbol to null.
        addToGlobalVars(SYM_THE_NULL_VALUE, nullValueThunk);
        Pair varPair;
        for (Object rest = lists.reverse(this.global$Mnvars$Mnto$Mncreate); rest != LList.Empty; rest = varPair.getCdr()) {
          try {
            varPair = (Pair)rest;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, rest);
          }
          Object varEntry = varPair.getCar();
          Object var = lists.car.apply1(varEntry);
          Object valueThunk = lists.cadr.apply1(varEntry);
          Symbol symbol;
          try {
            symbol = (Symbol)var;
          } catch (ClassCastException e) {
            throw new WrongType(e, "add-to-global-var-environment", 0, var);
          }
          // Each value thunk is applied with no arguments, and its result is stored in the
          // global-variable environment.
          addToGlobalVarEnvironment(symbol, Scheme.applyToArgs.apply1(valueThunk));
        }
        Pair thunkPair;
        for (Object rest = lists.reverse(this.form$Mndo$Mnafter$Mncreation); rest != LList.Empty; rest = thunkPair.getCdr()) {
          try {
            thunkPair = (Pair)rest;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, rest);
          }
          // Forces each queued Promise, such as the form property block queued in run, in the
          // order it was added.
          misc.force(thunkPair.getCar());
        }
        // Reversed once and shared by all three passes, so components are handled in queue order.
        // In non-REPL mode run queues Image1 before Clock1, and they are handled in that order.
        LList componentDescriptors = lists.reverse(this.components$Mnto$Mncreate);
        // First pass: create each component inside its container.
        Pair createPair;
        for (Object rest = componentDescriptors; rest != LList.Empty; rest = createPair.getCdr()) {
          try {
            createPair = (Pair)rest;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, rest);
          }
          Object componentInfo = createPair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          Object componentType = lists.cadr.apply1(componentInfo);
          Object containerName = lists.car.apply1(componentInfo);
          Symbol containerSymbol;
          try {
            containerSymbol = (Symbol)containerName;
          } catch (ClassCastException e) {
            throw new WrongType(e, "lookup-in-form-environment", 0, containerName);
          }
          // The container must already be bound: either the form itself or a component created
          // earlier in this same pass.
          Object componentContainer = lookupInFormEnvironment(containerSymbol);
          // Constructs the component from its type name, with the container as the constructor
          // argument.
          Object componentObject = Invoke.make.apply2(componentType, componentContainer);
          // Stores the new component in the form field of the same name, where the third pass
          // reads it back.
          SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);
          Symbol componentSymbol;
          try {
            componentSymbol = (Symbol)componentName;
          } catch (ClassCastException e) {
            throw new WrongType(e, "add-to-form-environment", 0, componentName);
          }
          addToFormEnvironment(componentSymbol, componentObject);
        }
        // Second pass: run the property initializers.
        Pair initPair;
        for (Object rest = componentDescriptors; rest != LList.Empty; rest = initPair.getCdr()) {
          try {
            initPair = (Pair)rest;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, rest);
          }
          Object componentInfo = initPair.getCar();
          Object initThunk = lists.cadddr.apply1(componentInfo);
          // Boolean.FALSE in the fourth position marks a descriptor with no initializer.
          if (initThunk != Boolean.FALSE) {
            Scheme.applyToArgs.apply1(initThunk);
          }
        }
        // Third pass: let each component finish its initialization.
        Pair initializePair;
        for (Object rest = componentDescriptors; rest != LList.Empty; rest = initializePair.getCdr()) {
          try {
            initializePair = (Pair)rest;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, rest);
          }
          Object componentInfo = initializePair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          // Runs only after every component has been created and configured, reading each one back
          // from its field.
          callInitialize(SlotGet.field.apply2(this, componentName));
        }
        return;
      } catch (YailRuntimeError exception) {
        processException(exception);
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }
  
  /**
   * Joins the names of the symbol arguments into one symbol; for example, Clock1 and Timer give
   * the symbol Clock1Timer. Names are collected newest first and reversed in place before
   * string-append, so argument order is kept. Any argument that is not a symbol raises WrongType.
   */
  public static SimpleSymbol symbolAppend$V(Object[] argsArray) throws Throwable {
    LList names = LList.Empty;
    Object rest = LList.makeList(argsArray, 0);
    while (rest != LList.Empty) {
      Pair pair;
      try {
        pair = (Pair)rest;
      } catch (ClassCastException e) {
        throw new WrongType(e, "arg0", -2, rest);
      }
      rest = pair.getCdr();
      Object car = pair.getCar();
      Symbol symbol;
      try {
        symbol = (Symbol)car;
      } catch (ClassCastException e) {
        throw new WrongType(e, "symbol->string", 1, car);
      }
      names = Pair.make(misc.symbol$To$String(symbol), names);
    }
    Object joined = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names));
    CharSequence sequence;
    try {
      sequence = (CharSequence)joined;
    } catch (ClassCastException e) {
      throw new WrongType(e, "string->symbol", 1, joined);
    }
    return misc.string$To$Symbol(sequence);
  }
  
  /**
   * Body of selector 15, the null-value thunk that gives *the-null-value* its null binding in
   * $define.
   */
  static Object emptyValue() {
    return null;
  }
  
  public empresa() {
    ModuleInfo.register(this);
    // Each ModuleMethod pairs this frame with a selector that the frame's switch statements map
    // back to a method here, so these numbers must match the case labels in empresa$frame.
    empresa$frame frame = new empresa$frame();
    frame.form = this;
    this.android$Mnlog$Mnform = new ModuleMethod(frame, 1, SYM_ANDROID_LOG_FORM, 4097);
    this.add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 2, SYM_ADD_TO_FORM_ENVIRONMENT, 8194);
    this.lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 3, SYM_LOOKUP_IN_FORM_ENVIRONMENT, 8193);
    this.is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 5, SYM_IS_BOUND_IN_FORM_ENVIRONMENT, 4097);
    this.add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 6, SYM_ADD_TO_GLOBAL_VAR_ENVIRONMENT, 8194);
    this.add$Mnto$Mnevents = new ModuleMethod(frame, 7, SYM_ADD_TO_EVENTS, 8194);
    this.add$Mnto$Mncomponents = new ModuleMethod(frame, 8, SYM_ADD_TO_COMPONENTS, 16388);
    this.add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 9, SYM_ADD_TO_GLOBAL_VARS, 8194);
    this.add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 10, SYM_ADD_TO_FORM_DO_AFTER_CREATION, 4097);
    this.send$Mnerror = new ModuleMethod(frame, 11, SYM_SEND_ERROR, 4097);
    this.process$Mnexception = new ModuleMethod(frame, 12, "process-exception", 4097);
    this.dispatchEvent = new ModuleMethod(frame, 13, SYM_DISPATCH_EVENT, 16388);
    this.lookup$Mnhandler = new ModuleMethod(frame, 14, SYM_LOOKUP_HANDLER, 8194);
    // Thunks built with a null name are reached only through the static fields, and through the
    // Promise and descriptors queued in run.
    ModuleMethod nullThunk = new ModuleMethod(frame, 15, null, 0);
    nullThunk.setProperty("source-location", "/tmp/runtime6608153224517167716.scm:552");
    nullValueThunk = nullThunk;
    this.$define = new ModuleMethod(frame, 16, "$define", 0);
    formSetupThunk = new ModuleMethod(frame, 17, null, 0);
    this.empresa$BackPressed = new ModuleMethod(frame, 18, SYM_BACK_PRESSED_HANDLER, 0);
    imageSetupThunk = new ModuleMethod(frame, 19, null, 0);
    imageInitThunk = new ModuleMethod(frame, 20, null, 0);
    clockSetupThunk = new ModuleMethod(frame, 21, null, 0);
    clockInitThunk = new ModuleMethod(frame, 22, null, 0);
    this.Clock1$Timer = new ModuleMethod(frame, 23, SYM_CLOCK1_TIMER_HANDLER, 0);
  }
  
  public Object lookupInFormEnvironment(Symbol name) {
    return lookupInFormEnvironment(name, Boolean.FALSE);
  }
  
  @Override
  public void run() {
    CallContext context = CallContext.getInstance();
    Consumer consumer = context.consumer;
    context.consumer = VoidConsumer.instance;
    Throwable failure;
    try {
      run(context);
      failure = null;
    } catch (Throwable caught) {
      failure = caught;
    }
    ModuleBody.runCleanup(context, failure, consumer);
  }
  
  /**
   * The unchecked generic cast lets a checked Throwable leave methods that do not declare it. It
   * never returns; the RuntimeException return type only lets callers write throw rethrow$(...).
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
