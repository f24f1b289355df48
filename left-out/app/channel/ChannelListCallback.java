/*
 * Adapts list results for a ListResultCallback built from a ChannelListCallbackSource. It packs
 * all five arguments into a MembersEventAction and passes it to ApiHelper.dispatchWithStackTrace.
 */
package app.channel;

import app.chat.handler.ListResultCallback;
import app.chat.viewmodel.ChannelListCallbackSource;
import app.sdk.util.ApiHelper;

import com.sendbird.android.exception.SendbirdException;

import java.util.List;

/**
 * Forwards list results to the wrapped callback; the mode selects the action variant.
 */
public final class ChannelListCallback implements ListResultCallback {
    public final int mode;
    public final ListResultCallback callback;

    public ChannelListCallback(ChannelListCallbackSource channelListCallbackSource, int mode) {
        this.mode = mode;
        this.callback = channelListCallbackSource;
    }

    @Override
    public final void onResult(List list, List otherList, boolean flag, String str, SendbirdException sendbirdException) {
        // Mode 0 maps to action variant 1, and any other mode maps to variant 0, so the numbers
        // are swapped rather than passed through.
        switch (this.mode) {
            case 0:
                ApiHelper.dispatchWithStackTrace(this.callback, new MembersEventAction(list, otherList, flag, str, sendbirdException, 1));
                return;
            default:
                ApiHelper.dispatchWithStackTrace(this.callback, new MembersEventAction(list, otherList, flag, str, sendbirdException, 0));
                return;
        }
    }
}
