// Stand-in for App Inventor's component runtime: a timer that raises Timer every TimerInterval ms once
// initialized; while its screen is paused it fires only when TimerAlwaysFires is true.
package com.google.appinventor.components.runtime;

import android.os.Handler;
import android.os.Looper;

public class Clock implements Component, Runnable {
  private final Form form;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private boolean timerAlwaysFires = true;
  private int timerInterval = 1000;

  public Clock(Form container) {
    form = container;
  }

  public void TimerAlwaysFires(boolean always) {
    timerAlwaysFires = always;
  }

  public void TimerInterval(int interval) {
    timerInterval = interval;
  }

  /** Starts the timer. */
  void Initialize() {
    handler.postDelayed(this, timerInterval);
  }

  @Override
  public void run() {
    handler.postDelayed(this, timerInterval);
    if (form.resumed || timerAlwaysFires) {
      EventDispatcher.dispatchEvent(this, "Timer");
    }
  }
}
