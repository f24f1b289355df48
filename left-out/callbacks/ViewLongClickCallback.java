/*
 * Declares a long-click callback taking the view, its item model and message.
 */
package callbacks;

import android.view.View;
import app.message.BaseMessage;
import app.ui.model.ItemViewModel;

public interface ViewLongClickCallback {
   void onViewLongClick(View view, ItemViewModel item, BaseMessage message);
}
