/*
 * Declares a callback taking a view, a position and an untyped item.
 */
package callbacks;

import android.view.View;

public interface ViewObjectCallback {
   void onViewItem(View view, int position, Object item);
}
