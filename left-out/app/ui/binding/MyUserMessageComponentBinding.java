/*
 * Inflates the sb_view_my_user_message_component layout, attaches it to the given parent, then
 * finds each required child by id and hands the typed views to the constructor. Lookups run in a
 * fixed order inside a labeled block; the first one that returns null breaks out, and the id
 * recorded just before it is turned into a resource name for the thrown NullPointerException. The
 * resulting fields let callers reach the message text, sent time, status, quote, ogtag, reaction
 * and thread views of one message row.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;
import com.sendbird.uikit.internal.ui.messages.MyQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;
import com.sendbird.uikit.internal.ui.widgets.AutoLinkTextView;

import app.util.AppHelpers;

public final class MyUserMessageComponentBinding implements c6.a_2 {

    public final ConstraintLayout contentPanel;

    public final View emojiReactionListBackground;

    /**
     * Looked up under R.id.ivStatus; several fields carry names that differ from their ids, such
     * as ogtagPanel from ovOgtag and messageText from tvMessage.
     */
    public final MyMessageStatusView statusView;

    public final View ogtagBackground;

    public final FrameLayout ogtagPanel;

    public final MyQuotedMessageView quoteReplyPanel;


    /**
     * The inflated root itself, cast rather than looked up by id.
     */
    public final ConstraintLayout rootLayout;

    public final EmojiReactionListView emojiReactionList;

    public final ThreadInfoView threadInfo;

    public final AutoLinkTextView messageText;

    public final TextView sentAtText;

    public MyUserMessageComponentBinding(@NonNull ConstraintLayout contentPanel,
                                          @NonNull View emojiReactionListBackground,
                                          @NonNull MyMessageStatusView statusView,
                                          @NonNull View ogtagBackground,
                                          @NonNull FrameLayout ogtagPanel,
                                          @NonNull MyQuotedMessageView quoteReplyPanel,
                                          @NonNull ConstraintLayout rootLayout,
                                          @NonNull EmojiReactionListView emojiReactionList,
                                          @NonNull ThreadInfoView threadInfo,
                                          @NonNull AutoLinkTextView messageText,
                                          @NonNull TextView sentAtText) {
        this.contentPanel = contentPanel;
        this.emojiReactionListBackground = emojiReactionListBackground;
        this.statusView = statusView;
        this.ogtagBackground = ogtagBackground;
        this.ogtagPanel = ogtagPanel;
        this.quoteReplyPanel = quoteReplyPanel;
        this.rootLayout = rootLayout;
        this.emojiReactionList = emojiReactionList;
        this.threadInfo = threadInfo;
        this.messageText = messageText;
        this.sentAtText = sentAtText;
    }

    @NonNull
    public static MyUserMessageComponentBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup rootView) {
        // attachToRoot is false, yet the next line adds the view to rootView anyway, so the view
        // is attached even when a lookup below fails and the call throws; calling inflate twice on
        // one parent adds two copies.
        View view = inflater.inflate(R.layout.sb_view_my_user_message_component, rootView, false);
        rootView.addView(view);
        // id is written before every lookup so that, after a break, it still names the view that
        // was not found.
        int id;
        missingId:
        {
            // brBottom and contentLeftView must exist but are not kept in the binding; removing
            // either from the layout makes inflate throw.
            id = R.id.brBottom;
            Barrier brBottom = AppHelpers.findViewByIdRecursive(view, id);
            if (brBottom == null) {
                break missingId;
            }

            id = R.id.contentLeftView;
            View contentLeftView = AppHelpers.findViewByIdRecursive(view, id);
            if (contentLeftView == null) {
                break missingId;
            }

            id = R.id.contentPanel;
            ConstraintLayout contentPanel = AppHelpers.findViewByIdRecursive(view, id);
            if (contentPanel == null) {
                break missingId;
            }

            id = R.id.emojiReactionListBackground;
            View emojiReactionListBackground = AppHelpers.findViewByIdRecursive(view, id);
            if (emojiReactionListBackground == null) {
                break missingId;
            }

            id = R.id.ivStatus;
            MyMessageStatusView ivStatus = AppHelpers.findViewByIdRecursive(view, id);
            if (ivStatus == null) {
                break missingId;
            }

            id = R.id.ogtagBackground;
            View ogtagBackground = AppHelpers.findViewByIdRecursive(view, id);
            if (ogtagBackground == null) {
                break missingId;
            }

            id = R.id.ovOgtag;
            FrameLayout ovOgtag = AppHelpers.findViewByIdRecursive(view, id);
            if (ovOgtag == null) {
                break missingId;
            }

            id = R.id.quoteReplyPanel;
            MyQuotedMessageView quoteReplyPanel = AppHelpers.findViewByIdRecursive(view, id);
            if (quoteReplyPanel == null) {
                break missingId;
            }

            // The root is cast without a check, so a layout whose root is not a ConstraintLayout
            // fails with ClassCastException instead of the missing-id message.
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

            id = R.id.tvMessage;
            AutoLinkTextView tvMessage = AppHelpers.findViewByIdRecursive(view, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvSentAt;
            TextView tvSentAt = AppHelpers.findViewByIdRecursive(view, id);
            if (tvSentAt == null) {
                break missingId;
            }

            // Argument order must match the constructor: ivStatus becomes statusView, ovOgtag
            // becomes ogtagPanel, rvEmojiReactionList becomes emojiReactionList, tvMessage becomes
            // messageText and tvSentAt becomes sentAtText.
            return new MyUserMessageComponentBinding(contentPanel, emojiReactionListBackground,
                        ivStatus, ogtagBackground, ovOgtag, quoteReplyPanel, rootLayout, rvEmojiReactionList,
                        threadInfo, tvMessage, tvSentAt);
        }
        // Reached only through a break; for example, if tvMessage is absent, id equals
        // R.id.tvMessage here and getResourceName returns its full "package:id/tvMessage" name for
        // the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
