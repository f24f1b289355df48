/*
 * Inflates the sb_view_my_file_video_message_component layout into a parent and collects eleven of
 * its views into one immutable holder. These include the content panel, status view, thumbnail
 * with its icon and overlay, quote reply panel, reaction list, thread info and sent-at text.
 * inflate attaches the view, then looks up every required id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Two barriers and a content left view
 * must exist but are not kept in any field.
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
import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;
import com.sendbird.uikit.internal.ui.messages.MyQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

import app.util.AppHelpers;

final public class MyFileVideoMessageBinding implements c6.a_2 {
    @NonNull
    public final ConstraintLayout contentPanel;
    @NonNull
    public final View emojiReactionListBackground;
    @NonNull
    public final MyMessageStatusView status;
    @NonNull
    public final RoundCornerView thumbnail;
    @NonNull
    public final ImageView thumbnailIcon;
    @NonNull
    public final ImageView thumbnailOverlay;
    @NonNull
    public final MyQuotedMessageView quoteReplyPanel;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final EmojiReactionListView reactionList;
    @NonNull
    public final ThreadInfoView threadInfo;
    @NonNull
    public final TextView sentAt;

    /**
     * Several parameters share a type: contentPanel and root are both ConstraintLayout, and
     * thumbnailIcon and thumbnailOverlay are both ImageView. A swapped argument would compile
     * without error, and the call in inflate passes them in field order.
     */
    public MyFileVideoMessageBinding(
            @NonNull ConstraintLayout contentPanel,
            @NonNull View emojiReactionListBackground,
            @NonNull MyMessageStatusView status,
            @NonNull RoundCornerView thumbnail,
            @NonNull ImageView thumbnailIcon,
            @NonNull ImageView thumbnailOverlay,
            @NonNull MyQuotedMessageView quoteReplyPanel,
            @NonNull ConstraintLayout root,
            @NonNull EmojiReactionListView reactionList,
            @NonNull ThreadInfoView threadInfo,
            @NonNull TextView sentAt
    ) {
        this.contentPanel = contentPanel;
        this.emojiReactionListBackground = emojiReactionListBackground;
        this.status = status;
        this.thumbnail = thumbnail;
        this.thumbnailIcon = thumbnailIcon;
        this.thumbnailOverlay = thumbnailOverlay;
        this.quoteReplyPanel = quoteReplyPanel;
        this.root = root;
        this.reactionList = reactionList;
        this.threadInfo = threadInfo;
        this.sentAt = sentAt;
    }

    @NonNull
    public static MyFileVideoMessageBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent
    ) {
        // Set inside each lookup call so a failed check can name exactly the id that was being
        // searched, through getResourceName.
        int id;
        View rootView = inflater.inflate(R.layout.sb_view_my_file_video_message_component, parent, false);
        // The view was inflated without attaching, so it is added to parent here, before any
        // check. A later failure leaves it attached.
        parent.addView(rootView);
        // brBottom and contentBarrier are only checked for presence. Their references are dropped
        // because no field stores them.
        if((Barrier) AppHelpers.findViewByIdRecursive(rootView, id = R.id.brBottom) == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        if((Barrier) AppHelpers.findViewByIdRecursive(rootView, id = R.id.contentBarrier) == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        // contentLeftView is checked without any cast, so only its presence matters, not its view
        // type.
        if(AppHelpers.findViewByIdRecursive(rootView, id = R.id.contentLeftView) == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        ConstraintLayout contentPanel;
        contentPanel = AppHelpers.findViewByIdRecursive(rootView, id = R.id.contentPanel);
        if(contentPanel == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        View emojiReactionListBackground;
        emojiReactionListBackground = AppHelpers.findViewByIdRecursive(rootView, id = R.id.emojiReactionListBackground);
        if(emojiReactionListBackground == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        MyMessageStatusView status;
        status = AppHelpers.findViewByIdRecursive(rootView, id = R.id.ivStatus);
        if(status == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        RoundCornerView thumbnail;
        thumbnail = AppHelpers.findViewByIdRecursive(rootView, id = R.id.ivThumbnail);
        if(thumbnail == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        ImageView thumbnailIcon;
        thumbnailIcon = AppHelpers.findViewByIdRecursive(rootView, id = R.id.ivThumbnailIcon);
        if(thumbnailIcon == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        ImageView thumbnailOverlay;
        thumbnailOverlay = AppHelpers.findViewByIdRecursive(rootView, id = R.id.ivThumbnailOverlay);
        if(thumbnailOverlay == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        MyQuotedMessageView quoteReplyPanel;
        quoteReplyPanel = AppHelpers.findViewByIdRecursive(rootView, id = R.id.quoteReplyPanel);
        if(quoteReplyPanel == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        // The root cast sits between lookups. A root that is not a ConstraintLayout throws
        // ClassCastException here, before reactionList, threadInfo and sentAt are checked.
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
        TextView sentAt;
        sentAt = AppHelpers.findViewByIdRecursive(rootView, id = R.id.tvSentAt);
        if(sentAt == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        // Reaching this line means all eleven stored views and the three presence-only ids were
        // found, so every argument is non-null.
        return new MyFileVideoMessageBinding(contentPanel, emojiReactionListBackground, status, thumbnail, thumbnailIcon, thumbnailOverlay, quoteReplyPanel, root, reactionList, threadInfo, sentAt);
    }

    /**
     * Returns the binding type only so each failed check can be written as a return statement. It
     * always throws and never returns.
     */
    @NonNull
    private static MyFileVideoMessageBinding throwNullPointerException(@NonNull String id) {
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
