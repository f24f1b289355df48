/*
 * Inflates the open channel file or image message layout into a given parent and keeps its
 * ConstraintLayout root and eight child views in final fields. inflate adds the inflated root to
 * the parent and looks up nine ids in a fixed order, one of which, guideline, has no field. It
 * then either builds the binding or throws a NullPointerException naming the first id that was not
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

public final class OpenChannelFileImageMessageBinding implements c6.a_2 {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout contentPanel;

    @NonNull
    public final ImageView ivProfileView;

    @NonNull
    public final MyMessageStatusView ivStatus;

    @NonNull
    public final RoundCornerView ivThumbnail;

    @NonNull
    public final ImageView ivThumbnailIcon;

    @NonNull
    public final ImageView ivThumbnailOverlay;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvSentAt;

    /**
     * Stores each view as passed, with no checks. ivProfileView, ivThumbnailIcon and
     * ivThumbnailOverlay are all ImageViews, and tvNickname and tvSentAt are both TextViews.
     * Swapping any of them at the call site compiles but binds the wrong view.
     */
    public OpenChannelFileImageMessageBinding(@NonNull ConstraintLayout root,
                                              @NonNull ConstraintLayout contentPanel,
                                              @NonNull ImageView ivProfileView,
                                              @NonNull MyMessageStatusView ivStatus,
                                              @NonNull RoundCornerView ivThumbnail,
                                              @NonNull ImageView ivThumbnailIcon,
                                              @NonNull ImageView ivThumbnailOverlay,
                                              @NonNull TextView tvNickname,
                                              @NonNull TextView tvSentAt) {
        this.root = root;
        this.contentPanel = contentPanel;
        this.ivProfileView = ivProfileView;
        this.ivStatus = ivStatus;
        this.ivThumbnail = ivThumbnail;
        this.ivThumbnailIcon = ivThumbnailIcon;
        this.ivThumbnailOverlay = ivThumbnailOverlay;
        this.tvNickname = tvNickname;
        this.tvSentAt = tvSentAt;
    }

    @NonNull
    public static OpenChannelFileImageMessageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot false returns the inflated root itself rather than parent, so the
        // ConstraintLayout cast in the return statement applies to the layout's own root. The root
        // is added to parent explicitly before the lookups.
        View rootView = inflater.inflate(R.layout.sb_view_open_channel_file_image_message_component, parent, false);
        parent.addView(rootView);

        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // Each lookup result is cast before its null check. A missing id gives null and passes
            // the cast, while a view of another class under the id throws ClassCastException.
            id = R.id.contentPanel;
            ConstraintLayout contentPanel = (ConstraintLayout) b0.h_2.r0(rootView, id);
            if (contentPanel == null) {
                break missingId;
            }

            // The guideline must exist for inflate to succeed, although the binding does not keep
            // it.
            id = R.id.guideline;
            Guideline guideline = (Guideline) b0.h_2.r0(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.ivProfileView;
            ImageView ivProfileView = (ImageView) b0.h_2.r0(rootView, id);
            if (ivProfileView == null) {
                break missingId;
            }

            id = R.id.ivStatus;
            MyMessageStatusView ivStatus = (MyMessageStatusView) b0.h_2.r0(rootView, id);
            if (ivStatus == null) {
                break missingId;
            }

            id = R.id.ivThumbnail;
            RoundCornerView ivThumbnail = (RoundCornerView) b0.h_2.r0(rootView, id);
            if (ivThumbnail == null) {
                break missingId;
            }

            id = R.id.ivThumbnailIcon;
            ImageView ivThumbnailIcon = (ImageView) b0.h_2.r0(rootView, id);
            if (ivThumbnailIcon == null) {
                break missingId;
            }

            id = R.id.ivThumbnailOverlay;
            ImageView ivThumbnailOverlay = (ImageView) b0.h_2.r0(rootView, id);
            if (ivThumbnailOverlay == null) {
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

            // The root is cast only here, after all nine ids were found. A root that is not a
            // ConstraintLayout therefore throws ClassCastException only once every child lookup
            // has passed.
            return new OpenChannelFileImageMessageBinding((ConstraintLayout) rootView, contentPanel, ivProfileView,
                    ivStatus, ivThumbnail, ivThumbnailIcon, ivThumbnailOverlay, tvNickname, tvSentAt);
        }
        // id still holds the id whose lookup returned null. For example, if ivStatus is missing,
        // the message ends in id/ivStatus and ivThumbnail and the later ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
