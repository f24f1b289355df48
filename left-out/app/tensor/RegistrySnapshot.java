/*
 * Keeps a reference to a ListenerRegistry's processor list, so processors registered later are
 * still visible through listeners.
 */
package app.tensor;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class RegistrySnapshot {
    public final List listeners;

    public RegistrySnapshot(ListenerRegistry listenerRegistry) {
        this.listeners = (List) listenerRegistry.a;
        Collections.unmodifiableMap((Map) listenerRegistry.b);
    }
}
