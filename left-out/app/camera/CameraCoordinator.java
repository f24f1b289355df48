/*
 * Keeps one shared instance with a camera provider, a config, an init future and a bindings
 * registry. releaseAll holds the registry's b lock while visiting each entry of its c map, whose
 * keys are cast to CameraKey and values to CameraLifecycleObserver.
 */
package app.camera;

import androidx.lifecycle.LifecycleOwner;

import d0.g_2;

import ja.e_2;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import errors.l_2;

import sf.j_2;

import app.compose.util.o_2;

import app.camera.r_2;

public final class CameraCoordinator {
    public static final CameraCoordinator instance = new CameraCoordinator();
    public l_2 cameraProvider;
    public r_2 cameraConfig;
    public final c0.j_2 initFuture = j_2.k(null);
    public final Object lock = new Object();
    public final o_2 bindings = new o_2(4);

    public final void releaseAll() {
        e_2.q();

        o_2 registry = this.bindings;
        synchronized (registry.b) {
            for (CameraKey key : (Set<CameraKey>) ((Map) registry.c).keySet()) {
                CameraLifecycleObserver observer = (CameraLifecycleObserver) ((Map) registry.c).get(key);
                // Under the observer's own lock, the camera's g() list is passed to i(), the same
                // call the observer makes on ON_DESTROY.
                synchronized (observer.lock) {
                    g_2 useCases = observer.camera;
                    useCases.i((ArrayList) useCases.g());
                }
                LifecycleOwner owner;
                synchronized (observer.lock) {
                    owner = observer.lifecycleOwner;
                }
                registry.C(owner);
            }
        }
    }
}
