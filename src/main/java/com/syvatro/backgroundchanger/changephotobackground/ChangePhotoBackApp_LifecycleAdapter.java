package com.syvatro.backgroundchanger.changephotobackground;

import b.q.f_2;
import b.q.g_2;
import b.q.k;
import b.q.p;

public class ChangePhotoBackApp_LifecycleAdapter implements f_2 {
  public final ChangePhotoBackApp app;

  public ChangePhotoBackApp_LifecycleAdapter(ChangePhotoBackApp app) {
    this.app = app;
  }

  /**
   * Only ON_START is forwarded. With a logger, bit 1 of its "onStart" entry marks an earlier
   * dispatch, so app.onStart runs once per logger. Without a logger it runs every time.
   */
  @Override
  public void a(k owner, g_2.a_2 event,
      boolean onAny, p logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == g_2.a_2.ON_START) {
      if (hasLogger) {
        // Skip the call if onStart was already dispatched to this observer
        Integer calls = logger.a.get("onStart");
        int mask = calls != null ? calls : 0;
        boolean wasCalled = (mask & 1) != 0;
        logger.a.put("onStart", mask | 1);
        if (wasCalled) {
          return;
        }
      }
      app.onStart();
    }
  }
}
