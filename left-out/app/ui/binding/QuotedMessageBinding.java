/*
 * Inflates the sb_view_my_quoted_message layout, attaches it to the parent, and binds the icon,
 * thumbnail, panel and text views of a quoted-reply block. Ten ids are looked up in order inside a
 * labeled block; the first null result breaks out and the recorded id is turned into the
 * NullPointerException message. The barrier must exist but is not kept, and the inflated root
 * fills two fields, rootView and rootLayout.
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

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

import app.util.AppHelpers;

public final class QuotedMessageBinding implements c6.a_2 {

    /**
     * Same instance as rootLayout; inflate passes the root to both.
     */
    public final ConstraintLayout rootView;

    public final ImageView quoteReplyIcon;

    public final ImageView quoteReplyMessageIcon;

    /**
     * A RoundCornerView, found under R.id.ivQuoteReplyThumbnail, unlike the plain ImageView fields
     * around it.
     */
    public final RoundCornerView quoteReplyThumbnail;

    public final ImageView quoteReplyThumbnailIcon;

    public final ImageView quoteReplyThumbnailOverlay;

    public final LinearLayout quoteReplyMessagePanel;


    public final ConstraintLayout rootLayout;

    public final FrameLayout quoteReplyThumbnailPanel;

    /**
     * Looked up under R.id.tvQuoteReplyMessage, while titleText comes from R.id.tvQuoteReplyTitle.
     */
    public final TextView messageText;

    public final TextView titleText;

    public QuotedMessageBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ImageView quoteReplyIcon,
                                 @NonNull ImageView quoteReplyMessageIcon,
                                 @NonNull RoundCornerView quoteReplyThumbnail,
                                 @NonNull ImageView quoteReplyThumbnailIcon,
                                 @NonNull ImageView quoteReplyThumbnailOverlay,
                                 @NonNull LinearLayout quoteReplyMessagePanel,
                                 @NonNull ConstraintLayout rootLayout,
                                 @NonNull FrameLayout quoteReplyThumbnailPanel,
                                 @NonNull TextView messageText,
                                 @NonNull TextView titleText) {
        this.rootView = rootView;
        this.quoteReplyIcon = quoteReplyIcon;
        this.quoteReplyMessageIcon = quoteReplyMessageIcon;
        this.quoteReplyThumbnail = quoteReplyThumbnail;
        this.quoteReplyThumbnailIcon = quoteReplyThumbnailIcon;
        this.quoteReplyThumbnailOverlay = quoteReplyThumbnailOverlay;
        this.quoteReplyMessagePanel = quoteReplyMessagePanel;
        this.rootLayout = rootLayout;
        this.quoteReplyThumbnailPanel = quoteReplyThumbnailPanel;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @NonNull
    public static QuotedMessageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup rootView) {
        // attachToRoot is false, but addView on the next line attaches the view regardless, so it
        // stays in rootView even when a lookup throws.
        View view = inflater.inflate(R.layout.sb_view_my_quoted_message, rootView, false);
        rootView.addView(view);
        // id is assigned before each lookup so that it names the missing view once a break leaves
        // the block.
        int id;
        missingId:
        {
            // barrier is required only as a presence check; it is not passed to the constructor.
            id = R.id.barrier;
            Barrier barrier = AppHelpers.findViewByIdRecursive(view, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.ivQuoteReplyIcon;
            ImageView quoteReplyIcon = AppHelpers.findViewByIdRecursive(view, id);
            if (quoteReplyIcon == null) {
                break missingId;
            }

            id = R.id.ivQuoteReplyMessageIcon;
            ImageView quoteReplyMessageIcon = AppHelpers.findViewByIdRecursive(view, id);
            if (quoteReplyMessageIcon == null) {
                break missingId;
            }

            id = R.id.ivQuoteReplyThumbnail;
            RoundCornerView quoteReplyThumbnail = AppHelpers.findViewByIdRecursive(view, id);
            if (quoteReplyThumbnail == null) {
                break missingId;
            }

            id = R.id.ivQuoteReplyThumbnailIcon;
            ImageView quoteReplyThumbnailIcon = AppHelpers.findViewByIdRecursive(view, id);
            if (quoteReplyThumbnailIcon == null) {
                break missingId;
            }

            id = R.id.ivQuoteReplyThumbnailOverlay;
            ImageView quoteReplyThumbnailOverlay = AppHelpers.findViewByIdRecursive(view, id);
            if (quoteReplyThumbnailOverlay == null) {
                break missingId;
            }

            id = R.id.quoteReplyMessagePanel;
            LinearLayout quoteReplyMessagePanel = AppHelpers.findViewByIdRecursive(view, id);
            if (quoteReplyMessagePanel == null) {
                break missingId;
            }

            // Unchecked cast; a root of another type throws ClassCastException instead of the
            // missing-id message.
            ConstraintLayout rootLayout = (ConstraintLayout) view;

            id = R.id.quoteReplyThumbnailPanel;
            FrameLayout quoteReplyThumbnailPanel = AppHelpers.findViewByIdRecursive(view, id);
            if (quoteReplyThumbnailPanel == null) {
                break missingId;
            }

            id = R.id.tvQuoteReplyMessage;
            TextView message = AppHelpers.findViewByIdRecursive(view, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.tvQuoteReplyTitle;
            TextView title = AppHelpers.findViewByIdRecursive(view, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast a second time for rootView, so rootView and rootLayout end up as
            // the same object; arguments follow the constructor's order, with message and title
            // last.
            return new QuotedMessageBinding((ConstraintLayout) view, quoteReplyIcon,
                        quoteReplyMessageIcon, quoteReplyThumbnail, quoteReplyThumbnailIcon,
                        quoteReplyThumbnailOverlay, quoteReplyMessagePanel,
                        rootLayout, quoteReplyThumbnailPanel, message, title);
        }
        // Only reached after a break; if, say, ivQuoteReplyThumbnailOverlay is missing, id holds
        // R.id.ivQuoteReplyThumbnailOverlay and its resource name is appended to the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
