/*
 * Declares an item long-click callback taking position, view, message and text.
 */
package callbacks;

import android.view.View;
import app.message.BaseMessage;

public interface ItemLongClickCallback {
   void onItemLongClick(int position, View view, BaseMessage message, String text);
}
