/*
 * Declares a view click handler that returns a boolean result.
 */
package callbacks;

import android.view.View;

public interface ClickCallback {
   boolean onClick(View view);
}
