/*
 * Handles the result of a channel fetch for a chat view model. Cached results are ignored. A
 * remote result clears the view model's loading flag when no error came back, and then reloads the
 * ChannelManager stored as the attributes object's owner.
 */
package app.chat.viewmodel;

import attributes.FieldAttributes;
import app.collection.ChannelManager;
import com.sendbird.android.exception.SendbirdException;
import app.chat.handler.ChannelCallback;
import java.util.ArrayList;
import java.util.List;

public final class ChannelListCallback implements ChannelCallback {
    public final FieldAttributes handler;
    public final ChatViewModel viewModel;

    public ChannelListCallback(ChatViewModel chatViewModel, FieldAttributes fieldAttributes) {
        this.viewModel = chatViewModel;
        this.handler = fieldAttributes;
    }

    @Override
    public final void onCacheResult(List list, SendbirdException sendbirdException) {
    }

    @Override
    public final void onRemoteResult(ArrayList arrayList, SendbirdException sendbirdException) {
        // The loading flag is cleared only on success, but the reload below runs after an error as
        // well.
        if (sendbirdException == null) {
            this.viewModel.isLoading = false;
        }
        ((ChannelManager) this.handler.owner).reload();
    }
}
