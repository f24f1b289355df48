package app.ui.binding;

import androidx.annotation.NonNull;

import com.sendbird.uikit.internal.ui.reactions.EmojiReactionUserView;

/**
 * Holds two EmojiReactionUserView instances; both fields are final and set only by the
 * constructor.
 */
final public class EmojiReactionUserPair implements c6.a_2 {
    @NonNull
    public final EmojiReactionUserView first;
    @NonNull
    public final EmojiReactionUserView second;

    public EmojiReactionUserPair(
            @NonNull EmojiReactionUserView first,
            @NonNull EmojiReactionUserView second
    ) {
        this.first = first;
        this.second = second;
    }
}
