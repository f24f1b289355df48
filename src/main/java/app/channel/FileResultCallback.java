/*
 * Handles a multiple-files message result in one of three ways chosen by mode. The result is
 * either forwarded to a ResultCallback target as a ChannelErrorAction, or reported to an
 * ErrorCallback target and logged.
 */
package app.channel;

import app.message.MultipleFilesMessage;
import app.chat.handler.ResultCallback;
import app.sdk.util.ApiHelper;

import callbacks.ErrorCallback;
import com.sendbird.android.exception.SendbirdException;
import sendbird.log.SendbirdLog;

public final class FileResultCallback implements ResultCallback {
    public final int mode;
    public final Object target;

    public FileResultCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onResult(MultipleFilesMessage multipleFilesMessage, SendbirdException sendbirdException) {
        // Modes 0 and 1 map to action variants 1 and 0, and any other mode takes the error branch,
        // so the target's type must match the mode.
        switch (this.mode) {
            case 0:
                ApiHelper.dispatchWithStackTrace((ResultCallback) this.target, new ChannelErrorAction(multipleFilesMessage, sendbirdException, 1));
                return;
            case 1:
                ApiHelper.dispatchWithStackTrace((ResultCallback) this.target, new ChannelErrorAction(multipleFilesMessage, sendbirdException, 0));
                return;
            default:
                ErrorCallback errorCallback = (ErrorCallback) this.target;
                if (errorCallback != null) {
                    errorCallback.onError(sendbirdException);
                }
                // String.format fills its single %s from this array, and a null message prints as
                // "null".
                Object[] args = new Object[1];
                args[0] = multipleFilesMessage;
                SendbirdLog.INSTANCE.info(String.format("__ resent multiple files message : %s", args));
                return;
        }
    }
}
