/*
 * Inflates the template message component layout into a parent and binds its feedback view,
 * profile image, template view, a padding view beside the profile, a nickname text and two
 * sent-time texts. inflate checks eight IDs in order and throws with the resource name of the
 * first that yields null. The brBottom barrier is only checked. The other seven views, plus the
 * root cast to ConstraintLayout, go to the constructor. getRoot returns rootLayout.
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

import app.util.h_2;
import androidx.viewbinding.ViewBinding;
import com.sendbird.uikit.internal.ui.messages.MessageTemplateView;
import com.sendbird.uikit.widgets.FeedbackView;

/**
 * Layout class which represent 'sb_view_other_template_message_component.xml' file.
 *
 */
public final class OtherTemplateMessageComponentBinding implements ViewBinding {

    @NonNull
    public final FeedbackView feedback;

    @NonNull
    public final ImageView ivProfileView;

    @NonNull
    public final MessageTemplateView messageTemplateView;

    /**
     * Plain View, so inflate stores whatever the layout declares under this ID without a cast.
     */
    @NonNull
    public final View profileRightPadding;

    /**
     * The inflated root, passed fifth to the constructor and returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvSentAt;

    @NonNull
    public final TextView tvSentAtForWideContainer;

    /**
     * Assigns each argument unchanged. tvSentAt and tvSentAtForWideContainer share a type, so
     * swapping them at a call site would compile and bind the wrong views.
     */
    public OtherTemplateMessageComponentBinding(
            @NonNull FeedbackView feedback,
            @NonNull ImageView ivProfileView,
            @NonNull MessageTemplateView messageTemplateView,
            @NonNull View profileRightPadding,
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView tvNickname,
            @NonNull TextView tvSentAt,
            @NonNull TextView tvSentAtForWideContainer
    ) {
        this.feedback = feedback;
        this.ivProfileView = ivProfileView;
        this.messageTemplateView = messageTemplateView;
        this.profileRightPadding = profileRightPadding;
        this.rootLayout = rootLayout;
        this.tvNickname = tvNickname;
        this.tvSentAt = tvSentAt;
        this.tvSentAtForWideContainer = tvSentAtForWideContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static OtherTemplateMessageComponentBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false, so the parent only shapes layout parameters. addView attaches the
        // root before the checks, and it remains attached if one throws.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_other_template_message_component, parent, false);
        parent.addView(root);
        int id;
        missingId:
        {
            // brBottom is required for inflate to return, although no field or constructor
            // parameter holds it.
            id = com.sendbird.uikit.R.id.brBottom;
            Barrier brBottom = (Barrier) h_2.r0(root, id);
            if (brBottom == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.feedback;
            FeedbackView feedback = (FeedbackView) h_2.r0(root, id);
            if (feedback == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.ivProfileView;
            ImageView ivProfileView = (ImageView) h_2.r0(root, id);
            if (ivProfileView == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.messageTemplateView;
            MessageTemplateView messageTemplateView = (MessageTemplateView) h_2.r0(root, id);
            if (messageTemplateView == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.profileRightPadding;
            // The only lookup here without a cast, matching the View type of its field.
            View profileRightPadding = h_2.r0(root, id);
            if (profileRightPadding == null) {
                break missingId;
            }

            // This cast comes before the three text view checks. A non-ConstraintLayout root
            // therefore fails with ClassCastException before those IDs are looked at.
            ConstraintLayout rootLayout = (ConstraintLayout) root;

            id = com.sendbird.uikit.R.id.tvNickname;
            TextView tvNickname = (TextView) h_2.r0(root, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.tvSentAt;
            TextView tvSentAt = (TextView) h_2.r0(root, id);
            if (tvSentAt == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.tvSentAtForWideContainer;
            TextView tvSentAtForWideContainer = (TextView) h_2.r0(root, id);
            if (tvSentAtForWideContainer == null) {
                break missingId;
            }

            return new OtherTemplateMessageComponentBinding(feedback, ivProfileView, messageTemplateView, profileRightPadding, rootLayout, tvNickname, tvSentAt, tvSentAtForWideContainer);
        }
        // id holds the ID of the first lookup that returned null. Example: with tvSentAt absent,
        // the message ends with that ID's package:id/name resource name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
