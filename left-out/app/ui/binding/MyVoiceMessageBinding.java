/*
 * Holds two MyVoiceMessageView references supplied by the caller and reports the first as the
 * root. The second is kept only as a public field and plays no part in getRoot.
 */
package app.ui.binding;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import com.sendbird.uikit.internal.ui.messages.MyVoiceMessageView;

public final class MyVoiceMessageBinding implements ViewBinding {

    @NonNull
    public final MyVoiceMessageView firstView;

    @NonNull
    public final MyVoiceMessageView secondView;

    public MyVoiceMessageBinding(
        @NonNull MyVoiceMessageView firstView,
        @NonNull MyVoiceMessageView secondView
    ) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    @NonNull
    public MyVoiceMessageView getRoot() {
        return firstView;
    }
}
