/*
 * Wraps a list result and its exception in an ActionHandler of kind 20. It then passes that
 * handler, with the wrapped ErrorResultHandlerSource, to ApiHelper.dispatchWithStackTrace.
 */
package app.channel;

import app.chat.handler.ResultHandler;
import app.chat.viewmodel.ErrorResultHandlerSource;
import app.channel.wiring.ActionHandler;
import app.sdk.util.ApiHelper;

import com.sendbird.android.exception.SendbirdException;

import java.util.List;

public final class ErrorListCallback implements ResultHandler {
    public final ResultHandler callback;

    public ErrorListCallback(ErrorResultHandlerSource errorResultHandlerSource) {
        this.callback = errorResultHandlerSource;
    }

    @Override
    public final void onResult(List list, SendbirdException sendbirdException) {
        // The list and the exception travel together in one action, whether or not either is null.
        ActionHandler actionHandler = new ActionHandler(20, list, sendbirdException);
        ResultHandler resultHandler = this.callback;
        ApiHelper.dispatchWithStackTrace(resultHandler, actionHandler);
    }
}
