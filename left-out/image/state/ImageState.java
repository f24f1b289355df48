package image.state;

import graphics.ContentPainter;

/**
 * State of an image, exposing the painter to draw it with.
 */
public abstract class ImageState {
    /**
     * May return null, as EmptyImageState does.
     */
    public abstract ContentPainter getPainter();
}
