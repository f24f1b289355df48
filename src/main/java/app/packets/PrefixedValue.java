/*
 * Immutable pair of a prefix name and a Serializable payload; MessageCodec.parse produces it and
 * MessageCodec.deliver consumes it.
 */
package app.packets;

import java.io.Serializable;

// Prefixed value object
public final class PrefixedValue {

    public final String prefix;
    public final Object value;

    public PrefixedValue(String prefix, Serializable value) {
        this.prefix = prefix;
        this.value = value;
    }
}
