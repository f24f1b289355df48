/*
 * Holds two OtherTemplateMessageView references supplied by the caller and reports the first as
 * the root. No inflate method exists here, so callers must build it with the constructor, and the
 * second view is reachable only through its public field.
 */
package app.ui.binding;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import com.sendbird.uikit.internal.ui.messages.OtherTemplateMessageView;

public final class OtherTemplateMessageViewBinding implements ViewBinding {

    @NonNull
    public final OtherTemplateMessageView firstView;

    @NonNull
    public final OtherTemplateMessageView secondView;

    public OtherTemplateMessageViewBinding(
            @NonNull OtherTemplateMessageView firstView,
            @NonNull OtherTemplateMessageView secondView
    ) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    @NonNull
    public OtherTemplateMessageView getRoot() {
        return firstView;
    }
}
