/*
 * Holds one shared DragCallbacks built from the R.font.roboto_bold resource ID.
 */
package so.nymph.shared.resources;

import fonts.DragCallbacks;

public abstract class RobotoBoldFont {
    public static final DragCallbacks font = new DragCallbacks(R.font.roboto_bold);
}
