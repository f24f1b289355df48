/*
 * Inflates sb_view_other_message_component, attaches it to the parent, and checks that twelve
 * child ids are present, yet keeps only three of those views plus the root. A labeled block runs
 * the lookups in order, recording each id first, so the first missing one is named in the
 * NullPointerException. The binding therefore exposes just the content panel, the custom content
 * panel and the reaction background, while the other nine views serve only as a presence check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.OtherQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;

import app.util.AppHelpers;

public final class OtherMessageComponentBinding implements c6.a_2 {
    @NonNull
    public final ConstraintLayout contentPanel;

    @NonNull
    public final FrameLayout customContentPanel;

    @NonNull
    public final View emojiReactionListBackground;

    /**
     * The inflated root itself, cast rather than found by id.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Stores the arguments as given; nothing here verifies them, so inflate is the route that
     * guarantees each was found.
     */
    public OtherMessageComponentBinding(@NonNull ConstraintLayout contentPanel,
                                         @NonNull FrameLayout customContentPanel,
                                         @NonNull View emojiReactionListBackground,
                                         @NonNull ConstraintLayout rootView) {
        this.contentPanel = contentPanel;
        this.customContentPanel = customContentPanel;
        this.emojiReactionListBackground = emojiReactionListBackground;
        this.rootView = rootView;
    }

    @NonNull
    public static OtherMessageComponentBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup rootView) {
        // The view is added to rootView before any lookup, so it stays attached there even if a
        // later check throws.
        View view = inflater.inflate(R.layout.sb_view_other_message_component, rootView, false);
        rootView.addView(view);
        int id;
        missingId:
        {
            // Views such as brBottom, contentBarrier and contentTopBarrier are only tested for
            // presence and are dropped once found.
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

            id = R.id.customContentPanel;
            FrameLayout customContentPanel = AppHelpers.findViewByIdRecursive(view, id);
            if (customContentPanel == null) {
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

            // An unchecked cast; a root that is not a ConstraintLayout throws ClassCastException
            // rather than the missing-id message.
            ConstraintLayout rootLayout = (ConstraintLayout) view;

            id = R.id.rvEmojiReactionList;
            EmojiReactionListView rvEmojiReactionList = AppHelpers.findViewByIdRecursive(view, id);
            if (rvEmojiReactionList == null) {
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

            // Only contentPanel, customContentPanel, emojiReactionListBackground and the root
            // reach the binding; a caller needing ivProfileView or tvNickname has to look them up
            // again.
            return new OtherMessageComponentBinding(contentPanel, customContentPanel, emojiReactionListBackground, rootLayout);
        }
        // id still holds the value set before the failing lookup, for example R.id.ivProfileView
        // when that view is absent, and its resource name goes into the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
