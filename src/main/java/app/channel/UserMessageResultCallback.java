/*
 * Relays a user message result to a MessageResultCallback in one of two ways. Modes 0 to 2 wrap it
 * in an ErrorEventAction passed to ApiHelper.dispatchWithStackTrace, and any other mode calls the
 * callback directly.
 */
package app.channel;

import app.chat.handler.MessageResultCallback;
import app.message.UserMessage;
import app.sdk.util.ApiHelper;

import com.sendbird.android.exception.SendbirdException;

public final class UserMessageResultCallback implements MessageResultCallback {
    public final int mode;
    public final MessageResultCallback callback;

    public UserMessageResultCallback(MessageResultCallback messageResultCallback, int mode) {
        this.mode = mode;
        this.callback = messageResultCallback;
    }

    @Override
    public final void onResult(UserMessage userMessage, SendbirdException sendbirdException) {
        // Modes 0 and 1 map to variants 1 and 0, while mode 2 keeps variant 2.
        switch (this.mode) {
            case 0:
                ApiHelper.dispatchWithStackTrace(this.callback, new ErrorEventAction(userMessage, sendbirdException, 1));
                return;
            case 1:
                ApiHelper.dispatchWithStackTrace(this.callback, new ErrorEventAction(userMessage, sendbirdException, 0));
                return;
            case 2:
                ApiHelper.dispatchWithStackTrace(this.callback, new ErrorEventAction(userMessage, sendbirdException, 2));
                return;
            default:
                // passes the result straight through
                MessageResultCallback messageResultCallback = this.callback;
                // Only this branch checks for null, so a missing callback drops the result here,
                // while the dispatch branches pass the callback on unchecked.
                if (messageResultCallback != null) {
                    messageResultCallback.onResult(userMessage, sendbirdException);
                    return;
                }
                return;
        }
    }
}
