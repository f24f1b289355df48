/*
 * Inflates sb_view_other_multiple_files_message_component, attaches it to the parent and binds the
 * views of the message row. Twelve ids are looked up in a fixed order within a labeled block; each
 * lookup first stores its id, so the first null result breaks out with that id and the method
 * throws a NullPointerException naming it. Nine of the found views plus the root become fields,
 * while the three barriers are only required to exist.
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
import com.sendbird.uikit.internal.ui.messages.MultipleFilesMessageView;
import com.sendbird.uikit.internal.ui.messages.OtherQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;

import app.util.AppHelpers;

public final class OtherMultipleFilesMessageComponentBinding implements c6.a_2 {

    public final ConstraintLayout contentPanel;

    public final View emojiReactionListBackground;

    /**
     * Found under R.id.ivProfileView; likewise multipleFilesMessage comes from
     * rvMultipleFilesMessage, nicknameText from tvNickname and sentAtText from tvSentAt.
     */
    public final ImageView profileImage;

    public final OtherQuotedMessageView quoteReplyPanel;


    /**
     * The inflated root itself, obtained by cast instead of by id.
     */
    public final ConstraintLayout rootLayout;

    public final EmojiReactionListView emojiReactionList;

    public final MultipleFilesMessageView multipleFilesMessage;

    public final ThreadInfoView threadInfo;

    public final TextView nicknameText;

    public final TextView sentAtText;

    public OtherMultipleFilesMessageComponentBinding(@NonNull ConstraintLayout contentPanel,
                                                      @NonNull View emojiReactionListBackground,
                                                      @NonNull ImageView profileImage,
                                                      @NonNull OtherQuotedMessageView quoteReplyPanel,
                                                      @NonNull ConstraintLayout rootLayout,
                                                      @NonNull EmojiReactionListView emojiReactionList,
                                                      @NonNull MultipleFilesMessageView multipleFilesMessage,
                                                      @NonNull ThreadInfoView threadInfo,
                                                      @NonNull TextView nicknameText,
                                                      @NonNull TextView sentAtText) {
        this.contentPanel = contentPanel;
        this.emojiReactionListBackground = emojiReactionListBackground;
        this.profileImage = profileImage;
        this.quoteReplyPanel = quoteReplyPanel;
        this.rootLayout = rootLayout;
        this.emojiReactionList = emojiReactionList;
        this.multipleFilesMessage = multipleFilesMessage;
        this.threadInfo = threadInfo;
        this.nicknameText = nicknameText;
        this.sentAtText = sentAtText;
    }

    @NonNull
    public static OtherMultipleFilesMessageComponentBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup rootView) {
        // attachToRoot is false, but the following addView attaches the view anyway, so it remains
        // in rootView even when a later lookup throws; each call adds another copy.
        View view = inflater.inflate(R.layout.sb_view_other_multiple_files_message_component, rootView, false);
        rootView.addView(view);
        int id;
        // Each lookup writes id first, so after a break the variable still identifies the view
        // that was missing.
        missingId:
        {
            // brBottom, contentBarrier and contentTopBarrier are checked only for presence and
            // never stored.
            id = R.id.brBottom;
            Barrier brBottom = AppHelpers.findViewByIdRecursive(view, id);
            if (brBottom == null) {
                break missingId;
            }

            id = R.id.contentBarrier;
            Barrier contentBarrier = AppHelpers.findViewByIdRecursive(view, id);
            if (contentBarrier == null) {
                break missingId;
            }

            id = R.id.contentPanel;
            ConstraintLayout contentPanel = AppHelpers.findViewByIdRecursive(view, id);
            if (contentPanel == null) {
                break missingId;
            }

            id = R.id.contentTopBarrier;
            Barrier contentTopBarrier = AppHelpers.findViewByIdRecursive(view, id);
            if (contentTopBarrier == null) {
                break missingId;
            }

            id = R.id.emojiReactionListBackground;
            View emojiReactionListBackground = AppHelpers.findViewByIdRecursive(view, id);
            if (emojiReactionListBackground == null) {
                break missingId;
            }

            id = R.id.ivProfileView;
            ImageView ivProfileView = AppHelpers.findViewByIdRecursive(view, id);
            if (ivProfileView == null) {
                break missingId;
            }

            id = R.id.quoteReplyPanel;
            OtherQuotedMessageView quoteReplyPanel = AppHelpers.findViewByIdRecursive(view, id);
            if (quoteReplyPanel == null) {
                break missingId;
            }

            // Cast without a check; a root that is not a ConstraintLayout throws
            // ClassCastException, not the missing-id message.
            ConstraintLayout rootLayout = (ConstraintLayout) view;

            id = R.id.rvEmojiReactionList;
            EmojiReactionListView rvEmojiReactionList = AppHelpers.findViewByIdRecursive(view, id);
            if (rvEmojiReactionList == null) {
                break missingId;
            }

            id = R.id.rvMultipleFilesMessage;
            MultipleFilesMessageView rvMultipleFilesMessage = AppHelpers.findViewByIdRecursive(view, id);
            if (rvMultipleFilesMessage == null) {
                break missingId;
            }

            id = R.id.threadInfo;
            ThreadInfoView threadInfo = AppHelpers.findViewByIdRecursive(view, id);
            if (threadInfo == null) {
                break missingId;
            }

            id = R.id.tvNickname;
            TextView tvNickname = AppHelpers.findViewByIdRecursive(view, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tvSentAt;
            TextView tvSentAt = AppHelpers.findViewByIdRecursive(view, id);
            if (tvSentAt == null) {
                break missingId;
            }

            // The order must match the constructor's parameters: ivProfileView fills profileImage,
            // rvEmojiReactionList fills emojiReactionList, rvMultipleFilesMessage fills
            // multipleFilesMessage and tvNickname fills nicknameText.
            return new OtherMultipleFilesMessageComponentBinding(contentPanel, emojiReactionListBackground,
                        ivProfileView, quoteReplyPanel, rootLayout, rvEmojiReactionList, rvMultipleFilesMessage,
                        threadInfo, tvNickname, tvSentAt);
        }
        // Reached only after a break; for example, if rvMultipleFilesMessage is absent, id still
        // equals R.id.rvMultipleFilesMessage and getResourceName gives the full name placed in the
        // message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
