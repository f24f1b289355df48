/*
 * Inflates the layout for a voice message from another user into a given parent and binds ten
 * child views plus its ConstraintLayout root. inflate checks thirteen ids in a fixed order; three
 * of them, the Barriers brBottom, contentBarrier and contentTopBarrier, are required but have no
 * field. The first id that yields no view stops the sequence and is reported in a
 * NullPointerException; otherwise the found views go to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.OtherQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.messages.VoiceMessageView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;

public final class OtherVoiceMessageBinding implements c6.a_2 {
    @NonNull
    public final ConstraintLayout contentPanel;

    @NonNull
    public final ConstraintLayout contentPanelWithReactions;

    @NonNull
    public final View emojiReactionListBackground;

    @NonNull
    public final ImageView ivProfileView;

    @NonNull
    public final OtherQuotedMessageView quoteReplyPanel;

    /**
     * Holds the layout's own root, cast from the inflater's result rather than looked up by id.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EmojiReactionListView rvEmojiReactionList;

    @NonNull
    public final ThreadInfoView threadInfo;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvSentAt;

    @NonNull
    public final VoiceMessageView voiceMessage;

    /**
     * Assigns each parameter to its field in this order, with rootView in sixth place. inflate
     * must pass its arguments the same way. contentPanel and contentPanelWithReactions are both
     * ConstraintLayouts, and tvNickname and tvSentAt are both TextViews, so a swap among them
     * compiles but binds the wrong view.
     */
    public OtherVoiceMessageBinding(@NonNull ConstraintLayout contentPanel,
                                    @NonNull ConstraintLayout contentPanelWithReactions,
                                    @NonNull View emojiReactionListBackground,
                                    @NonNull ImageView ivProfileView,
                                    @NonNull OtherQuotedMessageView quoteReplyPanel,
                                    @NonNull ConstraintLayout rootView,
                                    @NonNull EmojiReactionListView rvEmojiReactionList,
                                    @NonNull ThreadInfoView threadInfo,
                                    @NonNull TextView tvNickname,
                                    @NonNull TextView tvSentAt,
                                    @NonNull VoiceMessageView voiceMessage) {
        this.contentPanel = contentPanel;
        this.contentPanelWithReactions = contentPanelWithReactions;
        this.emojiReactionListBackground = emojiReactionListBackground;
        this.ivProfileView = ivProfileView;
        this.quoteReplyPanel = quoteReplyPanel;
        this.rootView = rootView;
        this.rvEmojiReactionList = rvEmojiReactionList;
        this.threadInfo = threadInfo;
        this.tvNickname = tvNickname;
        this.tvSentAt = tvSentAt;
        this.voiceMessage = voiceMessage;
    }

    @NonNull
    public static OtherVoiceMessageBinding inflate(@NonNull LayoutInflater inflater,
                                                   @NonNull ViewGroup parent) {
        // attachToRoot false returns the inflated root rather than parent, which the later
        // ConstraintLayout cast needs. The root is added to parent before any lookup.
        View rootView = inflater.inflate(R.layout.sb_view_other_voice_message_component, parent, false);
        parent.addView(rootView);

        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // brBottom, contentBarrier and contentTopBarrier must all be present for inflate to
            // succeed, even though the binding keeps none of them. As with every check here, a
            // missing view gives null and breaks out, while a view of the wrong class throws
            // ClassCastException at the cast.
            id = R.id.brBottom;
            Barrier brBottom = (Barrier) b0.h_2.r0(rootView, id);
            if (brBottom == null) {
                break missingId;
            }

            id = R.id.contentBarrier;
            Barrier contentBarrier = (Barrier) b0.h_2.r0(rootView, id);
            if (contentBarrier == null) {
                break missingId;
            }

            id = R.id.contentPanel;
            ConstraintLayout contentPanel = (ConstraintLayout) b0.h_2.r0(rootView, id);
            if (contentPanel == null) {
                break missingId;
            }

            id = R.id.contentPanelWithReactions;
            ConstraintLayout contentPanelWithReactions = (ConstraintLayout) b0.h_2.r0(rootView, id);
            if (contentPanelWithReactions == null) {
                break missingId;
            }

            id = R.id.contentTopBarrier;
            Barrier contentTopBarrier = (Barrier) b0.h_2.r0(rootView, id);
            if (contentTopBarrier == null) {
                break missingId;
            }

            id = R.id.emojiReactionListBackground;
            // This result is not cast, so any View class under emojiReactionListBackground is
            // accepted. Only its absence fails.
            View emojiReactionListBackground = b0.h_2.r0(rootView, id);
            if (emojiReactionListBackground == null) {
                break missingId;
            }

            id = R.id.ivProfileView;
            ImageView ivProfileView = (ImageView) b0.h_2.r0(rootView, id);
            if (ivProfileView == null) {
                break missingId;
            }

            id = R.id.quoteReplyPanel;
            OtherQuotedMessageView quoteReplyPanel = (OtherQuotedMessageView) b0.h_2.r0(rootView, id);
            if (quoteReplyPanel == null) {
                break missingId;
            }

            // The root cast sits between the quoteReplyPanel and rvEmojiReactionList checks. A
            // root that is not a ConstraintLayout throws ClassCastException after eight ids have
            // passed, and the five later ids are never checked.
            ConstraintLayout rootView1 = (ConstraintLayout) rootView;

            id = R.id.rvEmojiReactionList;
            EmojiReactionListView rvEmojiReactionList = (EmojiReactionListView) b0.h_2.r0(rootView, id);
            if (rvEmojiReactionList == null) {
                break missingId;
            }

            id = R.id.threadInfo;
            ThreadInfoView threadInfo = (ThreadInfoView) b0.h_2.r0(rootView, id);
            if (threadInfo == null) {
                break missingId;
            }

            id = R.id.tvNickname;
            TextView tvNickname = (TextView) b0.h_2.r0(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tvSentAt;
            TextView tvSentAt = (TextView) b0.h_2.r0(rootView, id);
            if (tvSentAt == null) {
                break missingId;
            }

            id = R.id.voiceMessage;
            VoiceMessageView voiceMessage = (VoiceMessageView) b0.h_2.r0(rootView, id);
            if (voiceMessage == null) {
                break missingId;
            }

            // The arguments match the constructor's order, with the cast root passed sixth.
            return new OtherVoiceMessageBinding(contentPanel, contentPanelWithReactions,
                    emojiReactionListBackground, ivProfileView, quoteReplyPanel, rootView1, rvEmojiReactionList,
                    threadInfo, tvNickname, tvSentAt, voiceMessage);
        }
        // getResourceName gives a package:id/name string for the id left by the break. For
        // example, if the layout lacks only threadInfo, the nine earlier checks and the root cast
        // succeed, and the message ends in id/threadInfo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
