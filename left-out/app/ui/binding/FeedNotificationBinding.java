/*
 * Inflates the sb_view_feed_notification_component layout into a parent and collects its root,
 * content panel, unread indicator, label and sent-at text into one immutable holder. inflate
 * attaches the view and checks each required id in a fixed order. It throws a NullPointerException
 * naming the first id that is not found.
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
import com.sendbird.uikit.internal.ui.widgets.RoundCornerLayout;

import app.util.AppHelpers;

final public class FeedNotificationBinding implements c6.a_2 {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RoundCornerLayout contentPanel;
    @NonNull
    public final ImageView unreadIndicator;
    @NonNull
    public final TextView label;
    @NonNull
    public final TextView sentAt;

    public FeedNotificationBinding(
            @NonNull ConstraintLayout root,
            @NonNull RoundCornerLayout contentPanel,
            @NonNull ImageView unreadIndicator,
            @NonNull TextView label,
            @NonNull TextView sentAt
    ) {
        this.root = root;
        this.contentPanel = contentPanel;
        this.unreadIndicator = unreadIndicator;
        this.label = label;
        this.sentAt = sentAt;
    }

    @NonNull
    public static FeedNotificationBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent
    ) {
        // Reassigned inside every lookup so a failed check can report the exact id it was
        // searching for, converted to a resource name.
        int id;
        View rootView = inflater.inflate(R.layout.sb_view_feed_notification_component, parent, false);
        // inflate was told not to attach, so the view joins parent here. It remains there even
        // when a later lookup throws.
        parent.addView(rootView);
        RoundCornerLayout contentPanel;
        contentPanel = AppHelpers.findViewByIdRecursive(rootView, id = R.id.contentPanel);
        if(contentPanel == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        // The content top barrier must exist, but no field keeps it, so only its presence is
        // checked.
        if((Barrier) AppHelpers.findViewByIdRecursive(rootView, id = R.id.contentTopBarrier) == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        ImageView unreadIndicator;
        unreadIndicator = AppHelpers.findViewByIdRecursive(rootView, id = R.id.ivUnreadIndicator);
        if(unreadIndicator == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        TextView label;
        label = AppHelpers.findViewByIdRecursive(rootView, id = R.id.tvLabel);
        if(label == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        TextView sentAt;
        sentAt = AppHelpers.findViewByIdRecursive(rootView, id = R.id.tvSentAt);
        if(sentAt == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        // A layout whose root is not a ConstraintLayout fails here with a ClassCastException,
        // after all view lookups have passed.
        final var root = (ConstraintLayout) rootView;
        return new FeedNotificationBinding(root, contentPanel, unreadIndicator, label, sentAt);
    }

    /**
     * Typed to return the binding so a failed check can be written as a return. It always throws
     * and never yields a value.
     */
    @NonNull
    private static FeedNotificationBinding throwNullPointerException(@NonNull String id) {
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
