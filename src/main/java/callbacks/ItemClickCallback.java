/*
 * Declares an item click callback taking position, view, message and text.
 */
package callbacks;

import android.view.View;
import app.message.BaseMessage;

public interface ItemClickCallback {
   void onItemClick(int position, View view, BaseMessage message, String text);
}
