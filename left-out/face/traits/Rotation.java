/*
 * Base for rotation singletons; values() returns the Rotate0, Rotate180, Rotate270 and Rotate90
 * instances in that order.
 */
package face.traits;

import java.util.List;

import collections.CollectionsOverflow;

public abstract class Rotation {
    public static List values() {
        return CollectionsOverflow.listOf(new Rotation[]{Rotate0.instance, Rotate180.instance, Rotate270Direction.instance, Rotate90Direction.instance});
    }
}
