/*
 * Extends a_2 without adding members; ListenerRegistry stores instances of this type.
 */
package app.tensor;

import zy.a_2;

public interface ImageProcessor extends a_2 {
}
