// Stand-in for App Inventor's component runtime: where errors go for the live-testing app, which is not
// rebuilt here; they are written to Android's log.
package com.google.appinventor.components.runtime.util;

import android.util.Log;

public class RetValManager {
  public static void sendError(String error) {
    Log.e("RetValManager", String.valueOf(error));
  }
}
