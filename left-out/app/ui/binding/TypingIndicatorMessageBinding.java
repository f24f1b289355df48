/*
 * Holds two TypingIndicatorMessageView references passed to the constructor. getRoot returns the
 * first one, widened to the View type, while the second view is reachable only through its public
 * field and is never used by getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import com.sendbird.uikit.internal.ui.messages.TypingIndicatorMessageView;

public final class TypingIndicatorMessageBinding implements ViewBinding {

    @NonNull
    public final TypingIndicatorMessageView firstView;

    @NonNull
    public final TypingIndicatorMessageView secondView;

    public TypingIndicatorMessageBinding(
            @NonNull TypingIndicatorMessageView firstView,
            @NonNull TypingIndicatorMessageView secondView
    ) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return firstView;
    }
}
