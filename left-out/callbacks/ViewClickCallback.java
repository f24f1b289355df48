/*
 * Declares a click callback taking the view, its item model and message.
 */
package callbacks;

import android.view.View;
import app.message.BaseMessage;
import app.ui.model.ItemViewModel;

public interface ViewClickCallback {
   void onViewClick(View view, ItemViewModel item, BaseMessage message);
}
