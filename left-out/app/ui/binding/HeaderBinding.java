/*
 * Inflates the header layout into a parent and returns a holder for its LinearLayout root, title
 * and description texts, left and right image buttons, profile cover view and an elevation view.
 * inflate checks seven IDs in order and throws with the resource name of the first one that yields
 * null. The root and six of the found views go to the constructor; getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.h_2;
import androidx.viewbinding.ViewBinding;
import com.sendbird.uikit.internal.ui.channels.ChannelCoverView;

/**
 * Layout class which represent 'sb_view_header.xml' file.
 *
 */
public final class HeaderBinding implements ViewBinding {

    /**
     * The inflated root, cast to LinearLayout in inflate and returned by getRoot.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView description;

    /**
     * Typed as plain View, so whatever view the layout declares under this ID is accepted.
     */
    @NonNull
    public final View elevationView;

    @NonNull
    public final ImageButton leftButton;

    @NonNull
    public final ChannelCoverView profileView;

    @NonNull
    public final ImageButton rightButton;

    @NonNull
    public final TextView title;

    public HeaderBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView description,
            @NonNull View elevationView,
            @NonNull ImageButton leftButton,
            @NonNull ChannelCoverView profileView,
            @NonNull ImageButton rightButton,
            @NonNull TextView title
    ) {
        this.rootView = rootView;
        this.description = description;
        this.elevationView = elevationView;
        this.leftButton = leftButton;
        this.profileView = profileView;
        this.rightButton = rightButton;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false, so the parent only shapes layout parameters. The explicit addView
        // that follows attaches the header before any ID is checked.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_header, parent, false);
        parent.addView(root);
        int id;
        missingId:
        {
            id = com.sendbird.uikit.R.id.description;
            TextView description = (TextView) h_2.r0(root, id);
            if (description == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.elevationView;
            // No cast is applied here, unlike every other lookup in this method, so any View
            // subclass passes.
            View elevationView = h_2.r0(root, id);
            if (elevationView == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.leftButton;
            ImageButton leftButton = (ImageButton) h_2.r0(root, id);
            if (leftButton == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.profileView;
            ChannelCoverView profileView = (ChannelCoverView) h_2.r0(root, id);
            if (profileView == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.rightButton;
            ImageButton rightButton = (ImageButton) h_2.r0(root, id);
            if (rightButton == null) {
                break missingId;
            }

            // The cast happens before the title and titlePanel checks. A root of another type
            // fails with ClassCastException even if those IDs are present.
            LinearLayout rootLayout = (LinearLayout) root;

            id = com.sendbird.uikit.R.id.title;
            TextView title = (TextView) h_2.r0(root, id);
            if (title == null) {
                break missingId;
            }

            // titlePanel must resolve and is cast to LinearLayout, but it is not passed to the
            // constructor. Its absence still makes inflate throw.
            id = com.sendbird.uikit.R.id.titlePanel;
            LinearLayout titlePanel = (LinearLayout) h_2.r0(root, id);
            if (titlePanel == null) {
                break missingId;
            }

            return new HeaderBinding(rootLayout, description, elevationView, leftButton, profileView, rightButton, title);
        }
        // id holds the last ID assigned before the break, so the message names the first view that
        // resolved to null, in the package:id/name form that getResourceName returns.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
