/*
 * Holds two OtherMultipleFilesMessageView references supplied by the caller as public final
 * fields; it inflates no layout and searches for no views, so both must be built beforehand.
 */
package app.ui.binding;

import androidx.annotation.NonNull;

import com.sendbird.uikit.internal.ui.messages.OtherMultipleFilesMessageView;

public final class OtherMultipleFilesMessageBinding implements c6.a_2 {
    public final OtherMultipleFilesMessageView firstMessageView;
    public final OtherMultipleFilesMessageView secondMessageView;

    public OtherMultipleFilesMessageBinding(@NonNull OtherMultipleFilesMessageView firstMessageView,
                                             @NonNull OtherMultipleFilesMessageView secondMessageView) {
        this.firstMessageView = firstMessageView;
        this.secondMessageView = secondMessageView;
    }
}
