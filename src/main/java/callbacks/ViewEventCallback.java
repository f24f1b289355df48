/*
 * Declares a view event callback taking view, text, position and message.
 */
package callbacks;

import android.view.View;
import app.message.BaseMessage;

public interface ViewEventCallback {
   void onViewEvent(View view, String text, int position, BaseMessage message);
}
