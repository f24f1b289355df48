/*
 * Routes the outcome of an open-channel operation to one of four receivers, chosen by the integer
 * mode given with an untyped target. The branches forward to another ChannelResultCallback, finish
 * channel creation in CreateChannelFragment, refresh ChannelInfoFragment, or report to an
 * ErrorCallback and log a leave. Because target is stored as Object, each mode must be paired with
 * a target of the matching type, or the cast in onResult throws ClassCastException.
 */
package app.channel;

import android.content.Context;
import android.content.Intent;

import app.chat.handler.ChannelResultCallback;
import app.fragment.ChannelInfoFragment;
import app.fragment.CreateChannelFragment;
import app.log.Log2;
import app.sdk.util.ApiHelper;
import app.text.CommonHelpers;

import com.sendbird.android.exception.SendbirdException;
import com.sendbird.uikit.R;
import com.sendbird.uikit.activities.OpenChannelActivity;
import com.sendbird.uikit.h_2;

import callbacks.ErrorCallback;

public final class ChannelActionCallback implements ChannelResultCallback {
    /**
     * Selects the branch in onResult: 0, 1 and 2 are handled by their own cases, and every other
     * value falls to the error-callback branch.
     */
    public final int mode;
    public final Object target;

    public ChannelActionCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onResult(OpenChannel openChannel, SendbirdException sendbirdException) {
        switch (this.mode) {
            case 0:
                Object obj2 = this.target;
                // Wraps the channel and exception as variant 2 of ChannelEventLambda and hands
                // that, with the target, to ApiHelper.dispatchWithStackTrace rather than calling
                // the target directly.
                ApiHelper.dispatchWithStackTrace((ChannelResultCallback) obj2, new ChannelEventLambda(openChannel, sendbirdException, 2));
                return;
            case 1:
                // channel creation finished: open the new channel or report the error
                CreateChannelFragment createChannelFragment = (CreateChannelFragment) this.target;
                int requestCode = CreateChannelFragment.REQUEST_CODE;
                // An exception takes priority over a channel, and when both arguments are null
                // nothing happens.
                if (sendbirdException != null) {
                    createChannelFragment.showErrorToast(R.string.sb_text_error_create_channel);
                    Log2.error(sendbirdException);
                } else if (openChannel != null) {
                    // Navigation is skipped when the fragment is unavailable or detached, because
                    // requireContext and getActivity need an attached fragment.
                    if (createChannelFragment.isAvailable() && createChannelFragment.getActivity() != null) {
                        Context context = createChannelFragment.requireContext();
                        String channelUrl = openChannel.url;
                        int activityValue = OpenChannelActivity.d;
                        int themeResId = h_2.c.getResId();
                        Intent intent = CommonHelpers.createIntent(context, OpenChannelActivity.class, "KEY_CHANNEL_URL", channelUrl);
                        intent.putExtra("KEY_THEME_RES_ID", themeResId);
                        createChannelFragment.startActivity(intent);
                        // -1 is Activity.RESULT_OK, so the calling activity sees success before
                        // the dialog is closed.
                        createChannelFragment.getActivity().setResult(-1);
                        createChannelFragment.finishDialog();
                    }
                }
                return;
            case 2:
                ChannelInfoFragment channelInfoFragment = (ChannelInfoFragment) this.target;
                // Stores the result even when it is null and ignores the exception, so refresh
                // works from whatever was just stored.
                channelInfoFragment.channel = openChannel;
                channelInfoFragment.refresh();
                return;
            default:
                ErrorCallback errorCallback = (ErrorCallback) this.target;
                // The target may be null, but the leave log line is written either way.
                if (errorCallback != null) {
                    errorCallback.onError(sendbirdException);
                }
                Log2.infoFormat("++ leave channel", new Object[0]);
                return;
        }
    }
}
