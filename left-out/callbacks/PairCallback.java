package callbacks;

import app.message2.BaseMessage;
import app.message2.MessageQuery2;

/**
 * Completion hands back a message together with its query.
 */
public interface PairCallback {
   void onComplete(BaseMessage message, MessageQuery2 query);
}
