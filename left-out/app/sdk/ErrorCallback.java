/*
 * Forwards a SendbirdException to a wrapped CompletionHandler, choosing the route by the mode
 * fixed at construction. Modes 0, 1 and 2 wrap the error in an ErrorDispatcher with code 1, 3 and
 * 2 respectively and hand it to ApiHelper.dispatchWithStackTrace.
 */
package app.sdk;

import com.sendbird.android.exception.SendbirdException;

import java.util.concurrent.ConcurrentHashMap;

import app.chat.handler.CompletionHandler;
import app.sdk.util.ApiHelper;
import cache.SharedCache;

public final class ErrorCallback implements CompletionHandler {

    public final int mode;
    public final CompletionHandler callback;

    public ErrorCallback(CompletionHandler callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void handleError(SendbirdException error) {
        switch (mode) {

            case 0:
                ApiHelper.dispatchWithStackTrace(callback, new ErrorDispatcher(error, 1));
                break;

            case 1:
                ApiHelper.dispatchWithStackTrace(callback, new ErrorDispatcher(error, 3));
                break;

            case 2:
                ApiHelper.dispatchWithStackTrace(callback, new ErrorDispatcher(error, 2));
                break;

            default: {
                // Read of the shared cache; the value is not used.
                ConcurrentHashMap entries = SharedCache.entries;
                // Any other mode calls the callback directly with null instead of the error, and a
                // null callback drops the error.
                if (callback != null) {
                    callback.handleError(null);
                }
                break;
            }
        }
    }
}
