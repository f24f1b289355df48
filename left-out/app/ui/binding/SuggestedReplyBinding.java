/*
 * Holds a LinearLayoutCompat root and a SuggestedReplyView as public final fields. Both are set
 * once by the constructor with no lookup or validation.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.sendbird.uikit.internal.ui.messages.SuggestedReplyView;

final public class SuggestedReplyBinding implements c6.a_2 {
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final SuggestedReplyView suggestedReply;

    public SuggestedReplyBinding(
            @NonNull LinearLayoutCompat root,
            @NonNull SuggestedReplyView suggestedReply
    ) {
        this.root = root;
        this.suggestedReply = suggestedReply;
    }
}
