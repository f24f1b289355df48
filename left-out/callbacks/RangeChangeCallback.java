/*
 * Declares a callback that receives the previous and the new ViewState.
 */
package callbacks;

import app.ui.state.ViewState;

public interface RangeChangeCallback {
   void onRangeChanged(ViewState oldState, ViewState newState);
}
