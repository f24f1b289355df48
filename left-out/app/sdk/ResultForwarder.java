/*
 * Wraps an AuthCallback so each user and error pair is packed into an ActionHandler with code 18
 * and passed with the delegate to ApiHelper.dispatchWithStackTrace.
 */
package app.sdk;

import com.sendbird.android.exception.SendbirdException;

import app.chat.User;
import app.chat.handler.AuthCallback;
import app.channel.wiring.ActionHandler;
import app.sdk.util.ApiHelper;

public final class ResultForwarder implements AuthCallback {

    public final AuthCallback delegate;

    public ResultForwarder(AuthCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void forwardResult(User user, SendbirdException error) {
        ActionHandler action = new ActionHandler(18, user, error);
        ApiHelper.dispatchWithStackTrace(delegate, action);
    }
}
