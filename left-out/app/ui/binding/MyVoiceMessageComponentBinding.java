/*
 * Inflates the voice message component layout into a parent and binds its two content panels,
 * reaction list and its background, status view, quote panel, thread info, sent time text and
 * voice message view. inflate checks twelve IDs in order and throws with the resource name of the
 * first that yields null. Two barriers and contentLeftView are only checked. The other nine views,
 * plus the root cast to ConstraintLayout, go to the constructor. Here the root field is named
 * rootLayout, and getRoot returns it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.h_2;
import androidx.viewbinding.ViewBinding;
import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;
import com.sendbird.uikit.internal.ui.messages.MyQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.messages.VoiceMessageView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;

/**
 * Layout class which represent 'sb_view_my_voice_message_component.xml' file.
 *
 */
public final class MyVoiceMessageComponentBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout contentPanel;

    @NonNull
    public final ConstraintLayout contentPanelWithReactions;

    /**
     * Declared as plain View, so inflate stores the lookup result without a cast.
     */
    @NonNull
    public final View emojiReactionListBackground;

    @NonNull
    public final MyMessageStatusView ivStatus;

    @NonNull
    public final MyQuotedMessageView quoteReplyPanel;

    /**
     * The inflated root. It is passed sixth to the constructor and returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final EmojiReactionListView rvEmojiReactionList;

    @NonNull
    public final ThreadInfoView threadInfo;

    @NonNull
    public final TextView tvSentAt;

    @NonNull
    public final VoiceMessageView voiceMessage;

    /**
     * Assigns each argument to the field of the same name. Callers must keep this order, since
     * several parameters share the ConstraintLayout and TextView types and a swap would still
     * compile.
     */
    public MyVoiceMessageComponentBinding(
            @NonNull ConstraintLayout contentPanel,
            @NonNull ConstraintLayout contentPanelWithReactions,
            @NonNull View emojiReactionListBackground,
            @NonNull MyMessageStatusView ivStatus,
            @NonNull MyQuotedMessageView quoteReplyPanel,
            @NonNull ConstraintLayout rootLayout,
            @NonNull EmojiReactionListView rvEmojiReactionList,
            @NonNull ThreadInfoView threadInfo,
            @NonNull TextView tvSentAt,
            @NonNull VoiceMessageView voiceMessage
    ) {
        this.contentPanel = contentPanel;
        this.contentPanelWithReactions = contentPanelWithReactions;
        this.emojiReactionListBackground = emojiReactionListBackground;
        this.ivStatus = ivStatus;
        this.quoteReplyPanel = quoteReplyPanel;
        this.rootLayout = rootLayout;
        this.rvEmojiReactionList = rvEmojiReactionList;
        this.threadInfo = threadInfo;
        this.tvSentAt = tvSentAt;
        this.voiceMessage = voiceMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MyVoiceMessageComponentBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent supplies layout parameters only; addView on the next line attaches the
        // result. The view therefore remains in parent if a required ID turns out missing.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_my_voice_message_component, parent, false);
        parent.addView(root);
        int id;
        // Views found before a break are simply dropped. Example: if threadInfo is missing, nine
        // lookups have succeeded, id holds threadInfo's ID, and the message names that ID rather
        // than any later one.
        missingId:
        {
            // brBottom, contentBarrier and contentLeftView must all resolve, yet none is handed to
            // the constructor. Removing any of them from the layout makes inflate throw.
            id = com.sendbird.uikit.R.id.brBottom;
            Barrier brBottom = (Barrier) h_2.r0(root, id);
            if (brBottom == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.contentBarrier;
            Barrier contentBarrier = (Barrier) h_2.r0(root, id);
            if (contentBarrier == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.contentLeftView;
            View contentLeftView = h_2.r0(root, id);
            if (contentLeftView == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.contentPanel;
            ConstraintLayout contentPanel = (ConstraintLayout) h_2.r0(root, id);
            if (contentPanel == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.contentPanelWithReactions;
            ConstraintLayout contentPanelWithReactions = (ConstraintLayout) h_2.r0(root, id);
            if (contentPanelWithReactions == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.emojiReactionListBackground;
            View emojiReactionListBackground = h_2.r0(root, id);
            if (emojiReactionListBackground == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.ivStatus;
            MyMessageStatusView ivStatus = (MyMessageStatusView) h_2.r0(root, id);
            if (ivStatus == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.quoteReplyPanel;
            MyQuotedMessageView quoteReplyPanel = (MyQuotedMessageView) h_2.r0(root, id);
            if (quoteReplyPanel == null) {
                break missingId;
            }

            // The cast sits before the last four checks. A root that is not a ConstraintLayout
            // raises ClassCastException before those IDs are examined.
            ConstraintLayout rootLayout = (ConstraintLayout) root;

            id = com.sendbird.uikit.R.id.rvEmojiReactionList;
            EmojiReactionListView rvEmojiReactionList = (EmojiReactionListView) h_2.r0(root, id);
            if (rvEmojiReactionList == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.threadInfo;
            ThreadInfoView threadInfo = (ThreadInfoView) h_2.r0(root, id);
            if (threadInfo == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.tvSentAt;
            TextView tvSentAt = (TextView) h_2.r0(root, id);
            if (tvSentAt == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.voiceMessage;
            VoiceMessageView voiceMessage = (VoiceMessageView) h_2.r0(root, id);
            if (voiceMessage == null) {
                break missingId;
            }

            return new MyVoiceMessageComponentBinding(contentPanel, contentPanelWithReactions, emojiReactionListBackground, ivStatus, quoteReplyPanel, rootLayout, rvEmojiReactionList, threadInfo, tvSentAt, voiceMessage);
        }
        // getResourceName turns the numeric id into a name of the form package:id/entry, which is
        // appended to the fixed prefix of the exception message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
