package callbacks;

import android.view.View;
import app.message.BaseMessage;

/**
 * Declares a view action callback taking view, text, position and message.
 */
public interface ViewStringCallback {
   void onViewAction(View view, String text, int position, BaseMessage message);
}
