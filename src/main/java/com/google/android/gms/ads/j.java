/*
 * Pairs a lifecycle callbacks object with a bud video controller, guarding both with one lock.
 * Whichever of the two is set second wires the callbacks into the controller, wrapped in a bvc. A
 * RemoteException from the controller is logged and swallowed, so neither setter throws it.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.aas;
import com.google.android.gms.internal.ads.bud;
import com.google.android.gms.internal.ads.bvc;
import com.google.android.gms.internal.ads.qp;

import javax.annotation.concurrent.GuardedBy;

@qp
public final class j {
  private final Object lock = new Object();

  @GuardedBy("mLock")
  private a callbacks;

  @GuardedBy("mLock")
  private bud videoController;

  /**
   * The result is null until a controller has been set.
   */
  public final bud a() {
    synchronized (lock) {
      return videoController;
    }
  }

  public final void a(a callbacks) {
    com.google.android.gms.common.internal.i.a(callbacks, "VideoLifecycleCallbacks may not be null.");
    synchronized (lock) {
      this.callbacks = callbacks;
      // With no controller yet, the callbacks are only stored; a later a(bud) forwards them.
      if (videoController == null) {
        return;
      }
      try {
        videoController.a(new bvc(callbacks));
      } catch (RemoteException e) {
        aas.b("Unable to call setVideoLifecycleCallbacks on video controller.", e);
      }
    }
  }

  public final void a(bud videoController) {
    synchronized (lock) {
      this.videoController = videoController;
      // hand already registered callbacks to the new controller
      if (callbacks != null) {
        // This re-enters the same lock, which Java's synchronized allows because the thread
        // already holds it.
        a(callbacks);
      }
    }
  }

  /**
   * Every method is an empty no-op, so a subclass overrides only the events it needs.
   */
  public static class a {
    public void a() {
    }

    public void a(boolean value) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
  }

}
