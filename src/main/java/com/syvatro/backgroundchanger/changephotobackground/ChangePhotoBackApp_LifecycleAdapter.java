/*
 * Lifecycle adapter that routes only the ON_START event to ChangePhotoBackApp.onStart and ignores
 * the onAny pass. When a MethodCallsLogger is supplied, it sets bit 1 under "onStart" and skips
 * the call if that bit was already set, so one dispatch cycle calls onStart at most once.
 */
package com.syvatro.backgroundchanger.changephotobackground;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ChangePhotoBackApp_LifecycleAdapter implements GeneratedAdapter {
  public final ChangePhotoBackApp app;

  public ChangePhotoBackApp_LifecycleAdapter(ChangePhotoBackApp app) {
    this.app = app;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
      boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (hasLogger) {
        // Skip the call if onStart was already dispatched to this observer
        Integer calls = logger.calledMethods.get("onStart");
        int mask = calls != null ? calls : 0;
        boolean wasCalled = (mask & 1) != 0;
        logger.calledMethods.put("onStart", mask | 1);
        if (wasCalled) {
          return;
        }
      }
      app.onStart();
    }
  }
}
