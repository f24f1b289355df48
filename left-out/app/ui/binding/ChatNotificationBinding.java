/*
 * Inflates the chat notification layout into a given parent and keeps its root and four child
 * views in final fields. The static inflate method adds the inflated root to the parent and looks
 * up each required id in a fixed order. It then either passes the found views to the constructor
 * or throws a NullPointerException that names the first id with no view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerLayout;

public final class ChatNotificationBinding implements c6.a_2 {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RoundCornerLayout contentPanel;

    @NonNull
    public final ImageView ivProfileView;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvSentAt;

    /**
     * Stores the views exactly as passed, with no checks of its own. tvLabel and tvSentAt share a
     * type, so swapping them at a call site still compiles but binds the wrong text views.
     */
    public ChatNotificationBinding(@NonNull ConstraintLayout root,
                                   @NonNull RoundCornerLayout contentPanel,
                                   @NonNull ImageView ivProfileView,
                                   @NonNull TextView tvLabel,
                                   @NonNull TextView tvSentAt) {
        this.root = root;
        this.contentPanel = contentPanel;
        this.ivProfileView = ivProfileView;
        this.tvLabel = tvLabel;
        this.tvSentAt = tvSentAt;
    }

    @NonNull
    public static ChatNotificationBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With attachToRoot false the inflater returns the layout's own root rather than parent,
        // which the ConstraintLayout cast at the end relies on. The root is then added to parent
        // by hand before any lookup runs.
        View rootView = inflater.inflate(R.layout.sb_view_chat_notification_component, parent, false);
        parent.addView(rootView);

        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId:
        {
            id = R.id.contentPanel;
            // Each result is cast before its null check. A missing id gives null, and null casts
            // without error, but a view of another class under this id throws ClassCastException
            // instead.
            RoundCornerLayout contentPanel = (RoundCornerLayout) b0.h_2.r0(rootView, id);
            if (contentPanel == null) {
                break missingId;
            }

            id = R.id.ivProfileView;
            ImageView ivProfileView = (ImageView) b0.h_2.r0(rootView, id);
            if (ivProfileView == null) {
                break missingId;
            }

            id = R.id.tvLabel;
            TextView tvLabel = (TextView) b0.h_2.r0(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tvSentAt;
            TextView tvSentAt = (TextView) b0.h_2.r0(rootView, id);
            if (tvSentAt == null) {
                break missingId;
            }

            return new ChatNotificationBinding((ConstraintLayout) rootView, contentPanel, ivProfileView, tvLabel, tvSentAt);
        }
        // getResourceName gives a string of the form package:id/name. For example, if only tvLabel
        // is missing, id still holds R.id.tvLabel here, so the message ends in id/tvLabel and the
        // tvSentAt check never runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
