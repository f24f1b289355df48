/*
 * Inflates the form message layout into a parent and gathers its submit button, content and form
 * panels, profile image, form field list and three text views into one holder of final fields.
 * inflate checks nine IDs in a fixed order and stops at the first that yields null, throwing with
 * that ID's resource name. Otherwise it passes eight of the found views, plus the root cast to
 * ConstraintLayout, to the constructor. getRoot returns that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.h_2;
import androidx.viewbinding.ViewBinding;
import com.sendbird.uikit.internal.ui.widgets.AutoLinkTextView;

/**
 * Layout class which represent 'sb_view_form_message_component.xml' file.
 *
 */
public final class FormMessageComponentBinding implements ViewBinding {
    @NonNull
    public final Button buttonSubmit;

    @NonNull
    public final FrameLayout contentPanel;

    @NonNull
    public final ConstraintLayout formEnabledLayout;

    @NonNull
    public final ImageView ivProfileView;

    /**
     * Holds the inflated root itself, cast to ConstraintLayout. getRoot returns this field.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvFormFields;

    @NonNull
    public final AutoLinkTextView tvMessageFormDisabled;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvSentAt;

    /**
     * Stores each argument as given. The parameter order matches the field order, so inflate
     * passes the root fifth, between ivProfileView and rvFormFields.
     */
    public FormMessageComponentBinding(
            @NonNull Button buttonSubmit,
            @NonNull FrameLayout contentPanel,
            @NonNull ConstraintLayout formEnabledLayout,
            @NonNull ImageView ivProfileView,
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvFormFields,
            @NonNull AutoLinkTextView tvMessageFormDisabled,
            @NonNull TextView tvNickname,
            @NonNull TextView tvSentAt
    ) {
        this.buttonSubmit = buttonSubmit;
        this.contentPanel = contentPanel;
        this.formEnabledLayout = formEnabledLayout;
        this.ivProfileView = ivProfileView;
        this.rootView = rootView;
        this.rvFormFields = rvFormFields;
        this.tvMessageFormDisabled = tvMessageFormDisabled;
        this.tvNickname = tvNickname;
        this.tvSentAt = tvSentAt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FormMessageComponentBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent only supplies layout parameters to inflate. addView then attaches the new
        // root, so parent already holds it when any later check throws.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_form_message_component, parent, false);
        parent.addView(root);
        int id;
        // Each check assigns id before the lookup, so a break leaves id naming the first missing
        // view. Example: if formEnabledLayout is absent, buttonSubmit and contentPanel pass, id
        // holds formEnabledLayout's ID, and the message names it.
        missingId:
        {
            id = com.sendbird.uikit.R.id.buttonSubmit;
            Button buttonSubmit = (Button) h_2.r0(root, id);
            if (buttonSubmit == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.contentPanel;
            FrameLayout contentPanel = (FrameLayout) h_2.r0(root, id);
            if (contentPanel == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.formEnabledLayout;
            ConstraintLayout formEnabledLayout = (ConstraintLayout) h_2.r0(root, id);
            if (formEnabledLayout == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.ivProfileView;
            ImageView ivProfileView = (ImageView) h_2.r0(root, id);
            if (ivProfileView == null) {
                break missingId;
            }

            // The barrier must resolve for inflate to succeed, but the constructor takes no
            // parameter for it. A layout without this ID therefore makes inflate throw, even
            // though no field would hold the barrier.
            id = com.sendbird.uikit.R.id.nicknameBarrier;
            Barrier nicknameBarrier = (Barrier) h_2.r0(root, id);
            if (nicknameBarrier == null) {
                break missingId;
            }

            // This cast runs before the remaining four checks. A root that is not a
            // ConstraintLayout therefore raises ClassCastException instead of the missing-ID
            // error, even if later IDs are also absent.
            ConstraintLayout rootLayout = (ConstraintLayout) root;

            id = com.sendbird.uikit.R.id.rvFormFields;
            RecyclerView rvFormFields = (RecyclerView) h_2.r0(root, id);
            if (rvFormFields == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.tvMessageFormDisabled;
            AutoLinkTextView tvMessageFormDisabled = (AutoLinkTextView) h_2.r0(root, id);
            if (tvMessageFormDisabled == null) {
                break missingId;
            }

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

            return new FormMessageComponentBinding(buttonSubmit, contentPanel, formEnabledLayout, ivProfileView, rootLayout, rvFormFields, tvMessageFormDisabled, tvNickname, tvSentAt);
        }
        // Reached only through a break out of the labeled block. The local String may reuse the
        // label's name because Java keeps statement labels in a separate namespace from variables.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
