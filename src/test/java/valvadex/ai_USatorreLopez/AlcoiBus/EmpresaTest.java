/*
 * Robolectric tests of the empresa screen, run on the stub App Inventor and Kawa runtime. Each
 * test builds the activity and reads results through small helpers: the next intent the screen
 * started, its content column, and a step that moves the main looper's clock so Clock1's delayed
 * posts run at known times. The tests cover the set-up (checked by both the launch and the REPL
 * path), Back and the 3000 ms timer opening Menu, runtime errors reaching an alert and
 * RetValManager's log, events reaching only the bound component, and the Scheme procedures the
 * screen exposes.
 */
package valvadex.ai_USatorreLopez.AlcoiBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.google.appinventor.components.runtime.Clock;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Image;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.youngandroid.runtime;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.WrongType;
import java.time.Duration;
import kawa.lib.misc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EmpresaTest {
  /**
   * Compared with the class name of each started intent; Form.openScreen builds such names from
   * the package name and the screen name.
   */
  private static final String MENU = "valvadex.ai_USatorreLopez.AlcoiBus.Menu";

  /** A screen whose title bar can't be hidden, so that its set-up fails. */
  public static class TitleBarScreen extends empresa {
    @Override
    public void TitleVisible(boolean visible) {
      throw new YailRuntimeError("the title bar stays", "Title bar");
    }
  }

  /**
   * Kawa symbols are interned, so the same name gives the same object; environment lookups and the
   * assertSame on symbolAppend$V rely on that.
   */
  private static SimpleSymbol sym(String name) {
    return misc.string$To$Symbol(name);
  }

  private static String nextScreen(empresa screen) {
    // getNextStartedActivity removes the intent it returns, so each start is seen once and a later
    // call is null until the screen starts another.
    Intent started = shadowOf(screen).getNextStartedActivity();
    return started == null ? null : started.getComponent().getClassName();
  }

  private static void passMillis(long millis) {
    // idleFor moves the main looper's clock ahead and runs every task that falls due, such as
    // Clock's postDelayed runs; 0 runs only what is already due.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  private static LinearLayout content(empresa screen) {
    return (LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
  }

  private static void assertScreenSetUp(empresa screen) {
    assertEquals("empresa", screen.getTitle().toString());
    assertFalse(screen.getActionBar().isShowing());
    assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    // Gravity.CENTER is CENTER_HORIZONTAL | CENTER_VERTICAL, so it is reached only when
    // AlignHorizontal(3) and AlignVertical(2) have each centred their half.
    assertEquals(Gravity.CENTER, content(screen).getGravity());
    ImageView picture = (ImageView) content(screen).getChildAt(0);
    // Image's -2 becomes MATCH_PARENT (-1) on both axes; Android's own -2, WRAP_CONTENT, is the
    // size Image starts with.
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, picture.getLayoutParams().width);
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, picture.getLayoutParams().height);
    assertEquals("molestias.png", picture.getContentDescription());
    assertEquals(4, picture.getDrawable().getIntrinsicWidth()); // the placeholder asset is 4x3
    assertTrue(screen.lookupInFormEnvironment(sym("Clock1")) instanceof Clock);
  }

  @Test
  public void launchSetsUpTheScreen() {
    empresa screen = Robolectric.buildActivity(empresa.class).setup().get();
    assertScreenSetUp(screen);
    assertTrue(screen.Image1 instanceof Image);
    assertSame(screen.Image1, screen.lookupInFormEnvironment(sym("Image1")));
    assertSame(screen.Clock1, screen.lookupInFormEnvironment(sym("Clock1")));
  }

  @Test
  public void backOpensMenu() {
    empresa screen = Robolectric.buildActivity(empresa.class).setup().get();
    screen.onBackPressed();
    assertEquals(MENU, nextScreen(screen));
    // Form.onBackPressed lets Activity finish the screen only when no handler took BackPressed, so
    // a screen that is not finishing shows the event was handled.
    assertFalse(screen.isFinishing());
  }

  @Test
  public void clockOpensMenuAfter3000MillisInTheForegroundOnly() {
    // Read before the build so the wait below ends 2999 ms after this moment, however far set-up
    // moved the clock; if set-up took 20 ms, 2979 ms are passed.
    long start = SystemClock.uptimeMillis();
    ActivityController<empresa> controller = Robolectric.buildActivity(empresa.class).setup();
    empresa screen = controller.get();
    passMillis(start + 2999 - SystemClock.uptimeMillis()); // setting up the screen takes some time too

    assertNull(nextScreen(screen));
    passMillis(1);
    assertEquals(MENU, nextScreen(screen));
    // While paused Form.resumed is false; Clock still reposts itself on every run but raises Timer
    // only when resumed or TimerAlwaysFires is true, so a full 3000 ms with no start shows the
    // timer stays quiet in the background.
    controller.pause();
    passMillis(3000);
    assertNull(nextScreen(screen));
  }

  @Test
  public void runtimeErrorsShowAnAlertAndReachRetValManager() throws Throwable {
    empresa screen = Robolectric.buildActivity(TitleBarScreen.class).setup().get();
    ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    assertEquals("Title bar", alert.getTitle());
    assertEquals("the title bar stays", alert.getMessage());

    // Clock1's handler is now a procedure of one argument, which fails when the timer applies it to none.
    screen = Robolectric.buildActivity(empresa.class).setup().get();
    screen.add$Mnto$Mnform$Mnenvironment.apply2(sym("Clock1$Timer"), screen.send$Mnerror);
    assertFalse(screen.dispatchEvent(screen.Clock1, "Clock1", "Timer", new Object[0]));
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Runtime Error", shadowOf(dialog).getTitle());
    assertTrue(shadowOf(dialog).getMessage().toString().contains("send-error"));
    Button end = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    assertEquals("End Application", end.getText());
    assertFalse(screen.isFinishing());
    end.performClick();
    // AlertDialog delivers button clicks through a Handler message, so the listener that calls
    // finish runs only once the looper is idled, even for 0 ms.
    passMillis(0);
    assertTrue(screen.isFinishing());

    screen.send$Mnerror.apply1("no connection");
    assertEquals("no connection", ShadowLog.getLogsForTag("RetValManager").get(0).msg);
  }

  @Test
  public void eventsRunOnlyForTheBoundComponent() throws Throwable {
    empresa screen = Robolectric.buildActivity(empresa.class).setup().get();
    // A new Clock is not the object bound to Clock1, so the screen refuses the event and nothing
    // is started.
    assertFalse(screen.dispatchEvent(new Clock(screen), "Clock1", "Timer", new Object[0]));
    assertNull(nextScreen(screen));
    assertTrue(screen.dispatchEvent(screen.Clock1, "Clock1", "Timer", new Object[0]));
    assertEquals(MENU, nextScreen(screen));

    // Clock2 is not bound when its event comes, so the screen drops the delegation for good.
    Clock clock2 = new Clock(screen);
    EventDispatcher.registerEventForDelegation(screen, "Clock2", "Timer");
    assertEquals(Boolean.FALSE, screen.lookupHandler("Clock2", "Timer"));
    assertFalse(EventDispatcher.dispatchEvent(clock2, "Timer"));
    screen.add$Mnto$Mnform$Mnenvironment.apply2(sym("Clock2"), clock2);
    screen.add$Mnto$Mnform$Mnenvironment.apply2(sym("Clock2$Timer"), screen.Clock1$Timer);
    assertFalse(EventDispatcher.dispatchEvent(clock2, "Timer"));
    assertNull(nextScreen(screen));
  }

  @Test
  public void schemeProceduresReachTheScreen() throws Throwable {
    empresa screen = Robolectric.buildActivity(empresa.class).setup().get();
    screen.add$Mnto$Mnform$Mnenvironment.apply2(sym("stop"), "Plaza");
    assertEquals("Plaza", screen.lookup$Mnin$Mnform$Mnenvironment.apply1(sym("stop")));
    assertEquals("none", screen.lookup$Mnin$Mnform$Mnenvironment.apply2(sym("line"), "none"));
    assertEquals(Boolean.TRUE, screen.is$Mnbound$Mnin$Mnform$Mnenvironment.apply1(sym("stop")));
    assertSame(screen.Clock1$Timer, screen.lookup$Mnhandler.apply2("Clock1", "Timer"));
    assertEquals(Boolean.TRUE, screen.dispatchEvent.apply4(screen, "empresa", "BackPressed", new Object[0]));
    assertEquals(MENU, nextScreen(screen));
    WrongType wrong = assertThrows(WrongType.class, () -> screen.is$Mnbound$Mnin$Mnform$Mnenvironment.apply1("stop"));
    assertTrue(wrong.getMessage().contains("is-bound-in-form-environment") && wrong.getMessage().contains("stop"));

    // The names are joined with no separator: Clock1 and Timer give the interned symbol
    // Clock1Timer, not Clock1$Timer.
    assertSame(sym("Clock1Timer"), empresa.symbolAppend$V(new Object[] { sym("Clock1"), sym("Timer") }));
    assertThrows(WrongType.class, () -> empresa.symbolAppend$V(new Object[] { sym("Clock1"), "Timer" }));
  }

  @Test
  public void replSetsUpTheSameScreenAtOnce() {
    ActivityController<empresa> controller = Robolectric.buildActivity(empresa.class);
    // Both globals are set before setup so the REPL path sees live testing and already has its
    // form; controller.get() gives the activity before onCreate runs.
    runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
    runtime.$Stthis$Mnform$St = controller.get();
    try {
      controller.setup();
    } finally {
      // Reset in finally so later tests take the app path even when setup throws.
      runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
    }
    empresa screen = controller.get();
    assertScreenSetUp(screen);
    assertTrue(screen.lookupInFormEnvironment(sym("Image1")) instanceof Image);
    screen.onBackPressed();
    assertEquals(MENU, nextScreen(screen));
    // nextScreen already took the start from Back, so MENU again means Clock1's timer was also
    // started on the REPL path and fired by 3000 ms.
    passMillis(3000);
    assertEquals(MENU, nextScreen(screen));
  }
}
