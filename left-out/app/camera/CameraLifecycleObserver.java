/*
 * Binds one camera object to a lifecycle owner. The constructor calls the camera's b() when the
 * owner is at least STARTED and f() otherwise, then passes itself to the owner's lifecycle;
 * ON_START and ON_STOP repeat those calls unless paused is set. ON_PAUSE and ON_RESUME post an
 * s.o_2 task built with false or true to the camera's executor, and ON_DESTROY hands the camera's
 * g() list to i().
 */
package app.camera;

import app.text.s_2;

import androidx.camera.core.impl.o_2;
import androidx.camera.core.impl.p_2;
import androidx.camera.core.impl.q_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import d0.g_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dispatch.y_2;

import app.camera.h_2;

public final class CameraLifecycleObserver implements LifecycleObserver, h_2 {
   public final g_2 camera;
   public final LifecycleOwner lifecycleOwner;
   public final Object lock = new Object();
   public boolean paused = false;

   public CameraLifecycleObserver(LifecycleOwner lifecycleOwner, g_2 camera) {
      this.lifecycleOwner = lifecycleOwner;
      this.camera = camera;
      if (lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
         camera.b();
      } else {
         camera.f();
      }

      lifecycleOwner.getLifecycle().a(this);
   }

   /**
    * Returns a read-only view of the camera's g() list taken under the lock;
    * Collections.unmodifiableList rejects any change made through it.
    */
   public final List getUseCases() {
      synchronized (this.lock) {
         return Collections.unmodifiableList(this.camera.g());
      }
   }

   // Switches the camera back to the default config; fails while use cases bound under another config remain.
   public final void enableExtension() {
      g_2 camera = this.camera;
      synchronized (camera.h) {
         p_2 config = q_2.a;
         // Rejects only when e is non-empty and the current config's a differs from the default's;
         // with e empty, or an equal a, the default config replaces the current one.
         if (!camera.e.isEmpty() && !((p_2) camera.g).a.equals(config.a)) {
            throw new IllegalStateException("Need to unbind all use cases before binding with extension enabled");
         }
         camera.g = config;
         y_2 cameraImpl = (y_2) camera.a;
         s_2.z(config.i(o_2.A, null));
         cameraImpl.u = config;
         synchronized (cameraImpl.v_3) {}
      }
   }

   /**
    * Does nothing unless paused; otherwise clears the flag and replays onStart only if the owner
    * is already at least STARTED, so a stopped owner waits for ON_START. Re-entering the lock in
    * onStart works because Java monitors are reentrant.
    */
   public final void resumeIfStarted() {
      synchronized (this.lock) {
         if (!this.paused) {
            return;
         }
         this.paused = false;
         if (this.lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            this.onStart(this.lifecycleOwner);
         }
      }
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
   public void onDestroy(LifecycleOwner owner) {
      synchronized (this.lock) {
         g_2 useCases = this.camera;
         useCases.i((ArrayList) useCases.g());
      }
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
   public void onPause(LifecycleOwner owner) {
      y_2 cameraImpl = (y_2) this.camera.a;
      cameraImpl.c.execute(new s.o_2(false, 0, cameraImpl));
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
   public void onResume(LifecycleOwner owner) {
      y_2 cameraImpl = (y_2) this.camera.a;
      cameraImpl.c.execute(new s.o_2(true, 0, cameraImpl));
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_START)
   public void onStart(LifecycleOwner owner) {
      synchronized (this.lock) {
         if (!this.paused) {
            this.camera.b();
         }
      }
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
   public void onStop(LifecycleOwner owner) {
      synchronized (this.lock) {
         if (!this.paused) {
            this.camera.f();
         }
      }
   }
}
