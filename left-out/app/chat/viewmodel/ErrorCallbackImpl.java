/*
 * Completion handler that sets the channel-state view model's loadingState to false when an
 * operation finishes. The exception argument is never read.
 */
package app.chat.viewmodel;

import com.sendbird.android.exception.SendbirdException;
import app.chat.handler.CompletionHandler;

public final class ErrorCallbackImpl implements CompletionHandler {
    /**
     * Branch selector fixed at construction. Case 0 and every other value run the same assignment,
     * so any int gives the same effect.
     */
    public final int which;
    public final ChannelStateViewModel viewModel;

    public ErrorCallbackImpl(ChannelStateViewModel channelStateViewModel, int i) {
        this.which = i;
        this.viewModel = channelStateViewModel;
    }

    @Override
    public final void onFinished(SendbirdException sendbirdException) {
        int i = this.which;
        ChannelStateViewModel channelStateViewModel = this.viewModel;
        switch (i) {
            case 0:
                channelStateViewModel.loadingState.setValue(Boolean.FALSE);
                return;
            default:
                channelStateViewModel.loadingState.setValue(Boolean.FALSE);
                return;
        }
    }
}
