/*
 * Mutable pair of a raw List of items and a Rotation, both null until assigned.
 */
package face.traits;

import java.util.List;

public final class RotationConfig {
    public List items;
    public Rotation rotation;
}
