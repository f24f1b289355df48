/*
 * Singleton image state with no painter: getPainter returns null, every EmptyImageState equals
 * every other, and hashCode returns a constant that stays consistent with that equality.
 */
package image.state;

import graphics.ContentPainter;

/**
 * Image state that carries no painter.
 */
public final class EmptyImageState extends ImageState {
    public static final EmptyImageState instance = new EmptyImageState();

    @Override
    public final ContentPainter getPainter() {
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any EmptyImageState counts as equal, not only the shared instance.
        if (!(obj instanceof EmptyImageState)) {
            return false;
        }
        EmptyImageState emptyImageState = (EmptyImageState) obj;
        return true;
    }

    @Override
    public final int hashCode() {
        return -1515560141;
    }

    @Override
    public final String toString() {
        return "Empty";
    }
}
