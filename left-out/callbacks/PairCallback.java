/*
 * Declares a completion callback that gets a message together with a MessageQuery2.
 */
package callbacks;

import app.message.BaseMessage;
import app.message.MessageQuery2;

public interface PairCallback {
   void onComplete(BaseMessage message, MessageQuery2 query);
}
