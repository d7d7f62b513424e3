/*
 * Builds the empresa activity with Robolectric's full set-up and prints what it shows: its title,
 * whether the action bar shows, whether the full-screen window flag is clear, and the first view
 * in its content column, an ImageView, with its description, drawable size and layout size. It
 * then moves the main looper's clock 3000 ms ahead and prints the activity the screen started,
 * asserting nothing.
 */
package valvadex.ai_USatorreLopez.AlcoiBus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the empresa screen as Android would and prints what it shows. Run it with
 * mvn -q test -Dtest=EmpresaLauncher (see README.md); the plain test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class EmpresaLauncher {
  @Test
  public void launch() {
    empresa screen = Robolectric.buildActivity(empresa.class).setup().get();
    // android.R.id.content is the frame around the view given to setContentView, so its first
    // child is the screen's own column.
    ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    ImageView picture = (ImageView) content.getChildAt(0);
    ViewGroup.LayoutParams size = picture.getLayoutParams();
    System.out.println("Screen: " + screen.getTitle());
    System.out.println("Title bar showing: " + screen.getActionBar().isShowing());
    System.out.println("Status bar showing: " + ((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0));
    System.out.println("Image1 shows: " + picture.getContentDescription() + ", " + picture.getDrawable().getIntrinsicWidth() + "x" + picture.getDrawable().getIntrinsicHeight()
        + " px, width " + (size.width == ViewGroup.LayoutParams.MATCH_PARENT ? "fills the screen" : size.width)
        + ", height " + (size.height == ViewGroup.LayoutParams.MATCH_PARENT ? "fills the screen" : size.height));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
    // getNextStartedActivity is null when nothing was started in that time, and this line then
    // fails with a NullPointerException.
    System.out.println("After 3000 ms the screen opened: " + shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
  }
}
