/*
 * Holds one shared DragCallbacks built from the R.font.roboto_regular resource ID.
 */
package so.nymph.shared.resources;

import fonts.DragCallbacks;

public abstract class RobotoRegularFont {
    public static final DragCallbacks font = new DragCallbacks(R.font.roboto_regular);
}
