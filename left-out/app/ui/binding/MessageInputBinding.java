/*
 * Inflates the message input layout into a given parent and binds fourteen of its child views plus
 * its LinearLayout root. inflate checks fifteen ids in a fixed order, and one of them, inputPanel,
 * has no field. Any missing id stops the checks at that point and throws a NullPointerException
 * naming it; otherwise the views go to the constructor. Callers receive views that were all
 * present when inflate ran, so the fields can be used without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;
import com.sendbird.uikit.widgets.MentionEditText;

public final class MessageInputBinding implements c6.a_2 {
    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final FrameLayout editPanel;

    @NonNull
    public final MentionEditText etInputText;

    @NonNull
    public final ImageButton ibtnAdd;

    @NonNull
    public final ImageButton ibtnSend;

    @NonNull
    public final ImageButton ibtnVoiceRecorder;

    @NonNull
    public final ImageView ivQuoteReplyClose;

    @NonNull
    public final ImageView ivQuoteReplyMessageIcon;

    @NonNull
    public final RoundCornerView ivQuoteReplyMessageImage;

    @NonNull
    public final ImageView ivReplyDivider;

    /**
     * Holds the layout's own root, taken from the inflater's result rather than from a lookup.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout quoteReplyPanel;

    @NonNull
    public final TextView tvQuoteReplyMessage;

    @NonNull
    public final TextView tvQuoteReplyTitle;

    /**
     * Assigns each parameter to the field of the same name. rootView sits twelfth, between
     * ivReplyDivider and quoteReplyPanel, and the call in inflate must keep this exact order.
     * Several parameters share a type, such as the two Buttons, the three ImageButtons and the two
     * quote reply TextViews, so a swap compiles silently and binds the wrong view.
     */
    public MessageInputBinding(@NonNull Button btnCancel,
                               @NonNull Button btnSave,
                               @NonNull FrameLayout editPanel,
                               @NonNull MentionEditText etInputText,
                               @NonNull ImageButton ibtnAdd,
                               @NonNull ImageButton ibtnSend,
                               @NonNull ImageButton ibtnVoiceRecorder,
                               @NonNull ImageView ivQuoteReplyClose,
                               @NonNull ImageView ivQuoteReplyMessageIcon,
                               @NonNull RoundCornerView ivQuoteReplyMessageImage,
                               @NonNull ImageView ivReplyDivider,
                               @NonNull LinearLayout rootView,
                               @NonNull ConstraintLayout quoteReplyPanel,
                               @NonNull TextView tvQuoteReplyMessage,
                               @NonNull TextView tvQuoteReplyTitle) {
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.editPanel = editPanel;
        this.etInputText = etInputText;
        this.ibtnAdd = ibtnAdd;
        this.ibtnSend = ibtnSend;
        this.ibtnVoiceRecorder = ibtnVoiceRecorder;
        this.ivQuoteReplyClose = ivQuoteReplyClose;
        this.ivQuoteReplyMessageIcon = ivQuoteReplyMessageIcon;
        this.ivQuoteReplyMessageImage = ivQuoteReplyMessageImage;
        this.ivReplyDivider = ivReplyDivider;
        this.rootView = rootView;
        this.quoteReplyPanel = quoteReplyPanel;
        this.tvQuoteReplyMessage = tvQuoteReplyMessage;
        this.tvQuoteReplyTitle = tvQuoteReplyTitle;
    }

    @NonNull
    public static MessageInputBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot false makes the inflater return the inflated root itself, which is later
        // cast to LinearLayout. The root is then added to parent by hand, before any lookup.
        View rootView = inflater.inflate(R.layout.sb_view_message_input, parent, false);
        parent.addView(rootView);

        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // The checks run in declaration order, and id always holds the id being tested, so a
            // break leaves the first failing id in it. A null result casts without error, while a
            // view of the wrong class under an id throws ClassCastException instead of the
            // NullPointerException below.
            id = R.id.btnCancel;
            Button btnCancel = (Button) b0.h_2.r0(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnSave;
            Button btnSave = (Button) b0.h_2.r0(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.editPanel;
            FrameLayout editPanel = (FrameLayout) b0.h_2.r0(rootView, id);
            if (editPanel == null) {
                break missingId;
            }

            id = R.id.etInputText;
            MentionEditText etInputText = (MentionEditText) b0.h_2.r0(rootView, id);
            if (etInputText == null) {
                break missingId;
            }

            id = R.id.ibtnAdd;
            ImageButton ibtnAdd = (ImageButton) b0.h_2.r0(rootView, id);
            if (ibtnAdd == null) {
                break missingId;
            }

            id = R.id.ibtnSend;
            ImageButton ibtnSend = (ImageButton) b0.h_2.r0(rootView, id);
            if (ibtnSend == null) {
                break missingId;
            }

            id = R.id.ibtnVoiceRecorder;
            ImageButton ibtnVoiceRecorder = (ImageButton) b0.h_2.r0(rootView, id);
            if (ibtnVoiceRecorder == null) {
                break missingId;
            }

            // inputPanel must be present for inflate to succeed, even though no field of the
            // binding keeps it.
            id = R.id.inputPanel;
            ConstraintLayout inputPanel = (ConstraintLayout) b0.h_2.r0(rootView, id);
            if (inputPanel == null) {
                break missingId;
            }

            id = R.id.ivQuoteReplyClose;
            ImageView ivQuoteReplyClose = (ImageView) b0.h_2.r0(rootView, id);
            if (ivQuoteReplyClose == null) {
                break missingId;
            }

            id = R.id.ivQuoteReplyMessageIcon;
            ImageView ivQuoteReplyMessageIcon = (ImageView) b0.h_2.r0(rootView, id);
            if (ivQuoteReplyMessageIcon == null) {
                break missingId;
            }

            id = R.id.ivQuoteReplyMessageImage;
            RoundCornerView ivQuoteReplyMessageImage = (RoundCornerView) b0.h_2.r0(rootView, id);
            if (ivQuoteReplyMessageImage == null) {
                break missingId;
            }

            id = R.id.ivReplyDivider;
            ImageView ivReplyDivider = (ImageView) b0.h_2.r0(rootView, id);
            if (ivReplyDivider == null) {
                break missingId;
            }

            // This cast comes in the middle of the checks, so a root that is not a LinearLayout
            // throws ClassCastException only after the eleven earlier ids have been found. The
            // later ids are then never checked.
            LinearLayout rootView1 = (LinearLayout) rootView;

            id = R.id.quoteReplyPanel;
            ConstraintLayout quoteReplyPanel = (ConstraintLayout) b0.h_2.r0(rootView, id);
            if (quoteReplyPanel == null) {
                break missingId;
            }

            id = R.id.tvQuoteReplyMessage;
            TextView tvQuoteReplyMessage = (TextView) b0.h_2.r0(rootView, id);
            if (tvQuoteReplyMessage == null) {
                break missingId;
            }

            id = R.id.tvQuoteReplyTitle;
            TextView tvQuoteReplyTitle = (TextView) b0.h_2.r0(rootView, id);
            if (tvQuoteReplyTitle == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order, with the cast root in
            // twelfth place.
            return new MessageInputBinding(btnCancel, btnSave, editPanel, etInputText, ibtnAdd,
                    ibtnSend, ibtnVoiceRecorder, ivQuoteReplyClose, ivQuoteReplyMessageIcon,
                    ivQuoteReplyMessageImage, ivReplyDivider, rootView1, quoteReplyPanel, tvQuoteReplyMessage,
                    tvQuoteReplyTitle);
        }
        // getResourceName returns a string such as package:id/ibtnSend. Tracing a layout that
        // lacks only ibtnSend: the five earlier checks pass, the break leaves R.id.ibtnSend in id,
        // and the exception message ends in id/ibtnSend. The nine later ids are never looked up.
        // The local variable shares its name with the block label, which Java allows because
        // labels have their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
