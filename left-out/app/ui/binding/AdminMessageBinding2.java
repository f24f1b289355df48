/*
 * Inflates the admin message layout into a given parent, requires one text view inside it, and
 * returns a holder exposing that text view and the ConstraintLayout root, which getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.h_2;
import androidx.viewbinding.ViewBinding;
/**
 * Layout class which represent 'sb_view_admin_message_component.xml' file.
 *
 */
public final class AdminMessageBinding2 implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvMessage;

    public AdminMessageBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdminMessageBinding2 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With attachToRoot false, the parent only supplies layout parameters here. The next line
        // attaches the view explicitly, and it stays in parent even if the lookup below throws.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_admin_message_component, parent, false);
        parent.addView(root);
        int id;
        // Leaving this labeled block by break skips the return, so id still holds the ID that gave
        // null. The thrown message then names it, for example "Missing required view with ID: "
        // followed by a name of the form package:id/tvMessage.
        missingId:
        {
            id = com.sendbird.uikit.R.id.tvMessage;
            TextView tvMessage = (TextView) h_2.r0(root, id);
            if (tvMessage == null) {
                break missingId;
            }

            return new AdminMessageBinding2((ConstraintLayout) root, tvMessage);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
