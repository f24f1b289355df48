/*
 * Relays a MessageQuery result and its exception to a QueryResultCallback. It wraps both in a
 * RequestErrorAction and passes it to ApiHelper.dispatchWithStackTrace.
 */
package app.channel;

import app.chat.handler.QueryResultCallback;
import app.chat.viewmodel.QueryCallbackSource;
import app.message.MessageQuery;
import app.sdk.util.ApiHelper;

import com.sendbird.android.exception.SendbirdException;

public final class UserResultCallback implements QueryResultCallback {
    public final int mode;
    public final QueryResultCallback callback;

    public UserResultCallback(QueryCallbackSource queryCallbackSource, int mode) {
        this.mode = mode;
        this.callback = queryCallbackSource;
    }

    @Override
    public final void onResult(MessageQuery messageQuery, SendbirdException sendbirdException) {
        // Mode 0 gives action variant 0, and every other mode, not only 1, gives variant 1.
        switch (this.mode) {
            case 0:
                ApiHelper.dispatchWithStackTrace(this.callback, new RequestErrorAction(messageQuery, sendbirdException, 0));
                return;
            default:
                ApiHelper.dispatchWithStackTrace(this.callback, new RequestErrorAction(messageQuery, sendbirdException, 1));
                return;
        }
    }
}
