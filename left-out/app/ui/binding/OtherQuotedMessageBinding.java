/*
 * Inflates the quoted message layout into a parent and binds its reply icons, rounded thumbnail
 * with its icon and overlay, message and thumbnail panels, and title and message texts. inflate
 * checks ten IDs in order and throws with the resource name of the first that yields null. The
 * barrier is only checked. The root is passed twice to the constructor, once as rootView and once
 * as rootLayout, so both fields refer to one object. getRoot returns rootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.h_2;
import androidx.viewbinding.ViewBinding;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

/**
 * Layout class which represent 'sb_view_other_quoted_message.xml' file.
 *
 */
public final class OtherQuotedMessageBinding implements ViewBinding {

    /**
     * Set from the same inflated root as rootLayout. getRoot returns this field.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivQuoteReplyIcon;

    @NonNull
    public final ImageView ivQuoteReplyMessageIcon;

    /**
     * A RoundCornerView rather than an ImageView, so inflate casts the thumbnail lookup to that
     * type.
     */
    @NonNull
    public final RoundCornerView ivQuoteReplyThumbnail;

    @NonNull
    public final ImageView ivQuoteReplyThumbnailIcon;

    @NonNull
    public final ImageView ivQuoteReplyThumbnailOverlay;

    @NonNull
    public final LinearLayout quoteReplyMessagePanel;

    /**
     * Receives the same root object as rootView, so changes through either field affect the same
     * view.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout quoteReplyThumbnailPanel;

    @NonNull
    public final TextView tvQuoteReplyMessage;

    @NonNull
    public final TextView tvQuoteReplyTitle;

    /**
     * The first and eighth parameters are both ConstraintLayout. inflate passes the same root to
     * each, but a direct caller could pass two different layouts, and each field would then keep
     * its own value.
     */
    public OtherQuotedMessageBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ivQuoteReplyIcon,
            @NonNull ImageView ivQuoteReplyMessageIcon,
            @NonNull RoundCornerView ivQuoteReplyThumbnail,
            @NonNull ImageView ivQuoteReplyThumbnailIcon,
            @NonNull ImageView ivQuoteReplyThumbnailOverlay,
            @NonNull LinearLayout quoteReplyMessagePanel,
            @NonNull ConstraintLayout rootLayout,
            @NonNull FrameLayout quoteReplyThumbnailPanel,
            @NonNull TextView tvQuoteReplyMessage,
            @NonNull TextView tvQuoteReplyTitle
    ) {
        this.rootView = rootView;
        this.ivQuoteReplyIcon = ivQuoteReplyIcon;
        this.ivQuoteReplyMessageIcon = ivQuoteReplyMessageIcon;
        this.ivQuoteReplyThumbnail = ivQuoteReplyThumbnail;
        this.ivQuoteReplyThumbnailIcon = ivQuoteReplyThumbnailIcon;
        this.ivQuoteReplyThumbnailOverlay = ivQuoteReplyThumbnailOverlay;
        this.quoteReplyMessagePanel = quoteReplyMessagePanel;
        this.rootLayout = rootLayout;
        this.quoteReplyThumbnailPanel = quoteReplyThumbnailPanel;
        this.tvQuoteReplyMessage = tvQuoteReplyMessage;
        this.tvQuoteReplyTitle = tvQuoteReplyTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OtherQuotedMessageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent only supplies layout parameters. addView attaches the new root before any
        // check runs, so the view stays in parent if a later check throws.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_other_quoted_message, parent, false);
        parent.addView(root);
        int id;
        missingId:
        {
            // The barrier must resolve for inflate to succeed, but the constructor has no
            // parameter for it.
            id = com.sendbird.uikit.R.id.barrier;
            Barrier barrier = (Barrier) h_2.r0(root, id);
            if (barrier == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.ivQuoteReplyIcon;
            ImageView ivQuoteReplyIcon = (ImageView) h_2.r0(root, id);
            if (ivQuoteReplyIcon == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.ivQuoteReplyMessageIcon;
            ImageView ivQuoteReplyMessageIcon = (ImageView) h_2.r0(root, id);
            if (ivQuoteReplyMessageIcon == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.ivQuoteReplyThumbnail;
            RoundCornerView ivQuoteReplyThumbnail = (RoundCornerView) h_2.r0(root, id);
            if (ivQuoteReplyThumbnail == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.ivQuoteReplyThumbnailIcon;
            ImageView ivQuoteReplyThumbnailIcon = (ImageView) h_2.r0(root, id);
            if (ivQuoteReplyThumbnailIcon == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.ivQuoteReplyThumbnailOverlay;
            ImageView ivQuoteReplyThumbnailOverlay = (ImageView) h_2.r0(root, id);
            if (ivQuoteReplyThumbnailOverlay == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.quoteReplyMessagePanel;
            LinearLayout quoteReplyMessagePanel = (LinearLayout) h_2.r0(root, id);
            if (quoteReplyMessagePanel == null) {
                break missingId;
            }

            // The cast runs before the last three checks. A root of another type raises
            // ClassCastException even when quoteReplyThumbnailPanel or the text views are missing.
            ConstraintLayout rootLayout = (ConstraintLayout) root;

            id = com.sendbird.uikit.R.id.quoteReplyThumbnailPanel;
            FrameLayout quoteReplyThumbnailPanel = (FrameLayout) h_2.r0(root, id);
            if (quoteReplyThumbnailPanel == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.tvQuoteReplyMessage;
            TextView tvQuoteReplyMessage = (TextView) h_2.r0(root, id);
            if (tvQuoteReplyMessage == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.tvQuoteReplyTitle;
            TextView tvQuoteReplyTitle = (TextView) h_2.r0(root, id);
            if (tvQuoteReplyTitle == null) {
                break missingId;
            }

            // root is cast again here for the first argument. This produces the same reference as
            // rootLayout, which is passed eighth.
            return new OtherQuotedMessageBinding((ConstraintLayout) root, ivQuoteReplyIcon, ivQuoteReplyMessageIcon, ivQuoteReplyThumbnail, ivQuoteReplyThumbnailIcon, ivQuoteReplyThumbnailOverlay, quoteReplyMessagePanel, rootLayout, quoteReplyThumbnailPanel, tvQuoteReplyMessage, tvQuoteReplyTitle);
        }
        // The labeled block is exited only by a break, leaving id on the ID that yielded null. The
        // message is the fixed prefix followed by that ID's package:id/name resource name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
