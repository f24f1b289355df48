/*
 * Relays its owner's lifecycle to a shared registry: ON_START goes to the registry's B and ON_STOP
 * to its C.
 */
package app.camera;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.Map;
import java.util.Set;

import app.compose.util.o_2;

public final class LifecycleStateObserver implements LifecycleObserver {
    public final LifecycleOwner lifecycleOwner;
    public final o_2 registry;

    public LifecycleStateObserver(LifecycleOwner owner, o_2 registry) {
        this.lifecycleOwner = owner;
        this.registry = registry;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        this.registry.B(owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        this.registry.C(owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        o_2 registry = this.registry;
        // Under the registry's b lock: if r finds an observer for the owner, C runs for the owner,
        // each CameraKey listed for that observer in d is removed from c, then its d entry goes,
        // and the observer is passed to the lifecycle's c; if r finds none, nothing changes.
        synchronized (registry.b) {
            LifecycleStateObserver observer = registry.r(owner);
            if (observer != null) {
                registry.C(owner);
                for (CameraKey key : (Set<CameraKey>) ((Map) registry.d).get(observer)) {
                    ((Map) registry.c).remove(key);
                }
                ((Map) registry.d).remove(observer);
                observer.lifecycleOwner.getLifecycle().c(observer);
            }
        }
    }
}
