// Stand-in for App Inventor's component runtime: a picture from the app's assets, shown in its screen.
package com.google.appinventor.components.runtime;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.io.IOException;
import java.io.InputStream;

public class Image implements Component {
  /** A size of -2 fills the parent; other sizes are in pixels. */
  private static final int FILL_PARENT = -2;
  private final ImageView view;

  public Image(Form container) {
    view = new ImageView(container);
    container.content.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  public void Height(int height) {
    view.getLayoutParams().height = height == FILL_PARENT ? ViewGroup.LayoutParams.MATCH_PARENT : height;
    view.requestLayout();
  }

  public void Width(int width) {
    view.getLayoutParams().width = width == FILL_PARENT ? ViewGroup.LayoutParams.MATCH_PARENT : width;
    view.requestLayout();
  }

  /** Shows the asset of that name, which also describes the picture to screen readers. */
  public void Picture(String path) throws IOException {
    // In this stub a missing asset throws IOException to the caller; App Inventor's Image logs the
    // failure instead.
    try (InputStream in = view.getContext().getAssets().open(path)) {
      view.setImageDrawable(Drawable.createFromStream(in, path));
    }
    view.setContentDescription(path);
  }
}
