/*
 * Inflates the sb_view_other_file_message_component layout into a parent and collects twelve of
 * its views into one immutable holder. These include a LinearLayout content panel, a
 * ConstraintLayout panel with reactions, an icon, file name text, profile view, nickname, quote
 * reply panel, reaction list, thread info and sent-at text. inflate attaches the view and checks
 * each required id in a fixed order, throwing a NullPointerException naming the first id it cannot
 * find. Three barriers must be present but are not stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.OtherQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;

import app.util.AppHelpers;

/**
 * Unlike the image and video message holders, contentPanel here is a LinearLayout, and the
 * ConstraintLayout panel is kept separately as contentPanelWithReactions.
 */
final public class OtherFileMessageBinding implements c6.a_2 {
    @NonNull
    public final LinearLayout contentPanel;
    @NonNull
    public final ConstraintLayout contentPanelWithReactions;
    @NonNull
    public final View emojiReactionListBackground;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView profileView;
    @NonNull
    public final OtherQuotedMessageView quoteReplyPanel;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final EmojiReactionListView reactionList;
    @NonNull
    public final ThreadInfoView threadInfo;
    @NonNull
    public final TextView fileName;
    @NonNull
    public final TextView nickname;
    @NonNull
    public final TextView sentAt;

    /**
     * icon and profileView are both ImageView, and the three text fields share TextView. Arguments
     * in the wrong order still compile, and inflate passes them in field order.
     */
    public OtherFileMessageBinding(
            @NonNull LinearLayout contentPanel,
            @NonNull ConstraintLayout contentPanelWithReactions,
            @NonNull View emojiReactionListBackground,
            @NonNull ImageView icon,
            @NonNull ImageView profileView,
            @NonNull OtherQuotedMessageView quoteReplyPanel,
            @NonNull ConstraintLayout root,
            @NonNull EmojiReactionListView reactionList,
            @NonNull ThreadInfoView threadInfo,
            @NonNull TextView fileName,
            @NonNull TextView nickname,
            @NonNull TextView sentAt
    ) {
        this.contentPanel = contentPanel;
        this.contentPanelWithReactions = contentPanelWithReactions;
        this.emojiReactionListBackground = emojiReactionListBackground;
        this.icon = icon;
        this.profileView = profileView;
        this.quoteReplyPanel = quoteReplyPanel;
        this.root = root;
        this.reactionList = reactionList;
        this.threadInfo = threadInfo;
        this.fileName = fileName;
        this.nickname = nickname;
        this.sentAt = sentAt;
    }

    @NonNull
    public static OtherFileMessageBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent
    ) {
        // Reassigned within every lookup so that, when a check fails, it holds the id just
        // searched for the error message.
        int id;
        View rootView = inflater.inflate(R.layout.sb_view_other_file_message_component, parent, false);
        // The view was inflated without attaching, so it is added here before any check. It stays
        // in parent if a later check throws.
        parent.addView(rootView);
        // brBottom and contentBarrier are checked only for presence. The found barriers are not
        // kept.
        if((Barrier) AppHelpers.findViewByIdRecursive(rootView, id = R.id.brBottom) == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        if((Barrier) AppHelpers.findViewByIdRecursive(rootView, id = R.id.contentBarrier) == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        LinearLayout contentPanel;
        contentPanel = AppHelpers.findViewByIdRecursive(rootView, id = R.id.contentPanel);
        if(contentPanel == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        ConstraintLayout contentPanelWithReactions;
        contentPanelWithReactions = AppHelpers.findViewByIdRecursive(rootView, id = R.id.contentPanelWithReactions);
        if(contentPanelWithReactions == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        // contentTopBarrier is checked after both content panels. Like the other barriers, it is
        // required only to exist.
        if((Barrier) AppHelpers.findViewByIdRecursive(rootView, id = R.id.contentTopBarrier) == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        View emojiReactionListBackground;
        emojiReactionListBackground = AppHelpers.findViewByIdRecursive(rootView, id = R.id.emojiReactionListBackground);
        if(emojiReactionListBackground == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        ImageView icon;
        icon = AppHelpers.findViewByIdRecursive(rootView, id = R.id.ivIcon);
        if(icon == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        ImageView profileView;
        profileView = AppHelpers.findViewByIdRecursive(rootView, id = R.id.ivProfileView);
        if(profileView == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        OtherQuotedMessageView quoteReplyPanel;
        quoteReplyPanel = AppHelpers.findViewByIdRecursive(rootView, id = R.id.quoteReplyPanel);
        if(quoteReplyPanel == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        // A root of any type other than ConstraintLayout throws ClassCastException here, so the
        // lookups after this line are then skipped.
        final var root = (ConstraintLayout) rootView;
        EmojiReactionListView reactionList;
        reactionList = AppHelpers.findViewByIdRecursive(rootView, id = R.id.rvEmojiReactionList);
        if(reactionList == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        ThreadInfoView threadInfo;
        threadInfo = AppHelpers.findViewByIdRecursive(rootView, id = R.id.threadInfo);
        if(threadInfo == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        TextView fileName;
        fileName = AppHelpers.findViewByIdRecursive(rootView, id = R.id.tvFileName);
        if(fileName == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        TextView nickname;
        nickname = AppHelpers.findViewByIdRecursive(rootView, id = R.id.tvNickname);
        if(nickname == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        TextView sentAt;
        sentAt = AppHelpers.findViewByIdRecursive(rootView, id = R.id.tvSentAt);
        if(sentAt == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        // Every required view and barrier has been found here, so all twelve constructor arguments
        // are non-null.
        return new OtherFileMessageBinding(contentPanel, contentPanelWithReactions, emojiReactionListBackground, icon, profileView, quoteReplyPanel, root, reactionList, threadInfo, fileName, nickname, sentAt);
    }

    /**
     * Typed to return the binding so each failed check reads as a return. It always throws and
     * never hands back a value.
     */
    @NonNull
    private static OtherFileMessageBinding throwNullPointerException(@NonNull String id) {
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
