/*
 * Holds one shared DragCallbacks built from the R.font.roboto_light resource ID.
 */
package so.nymph.shared.resources;

import fonts.DragCallbacks;

public abstract class RobotoLightFont {
    public static final DragCallbacks font = new DragCallbacks(R.font.roboto_light);
}
