/*
 * Wraps a click listener so that a click first dismisses a Dialog2 and then forwards the click to
 * the wrapped listener if there is one. The variant set at construction selects a switch branch,
 * but every branch, 0 through 3 and default, runs the same dismiss-then-forward steps.
 */
package uikit.util;

import android.view.View;

import billing.Dialog2;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final View.OnClickListener listener;

    /**
     * Only chooses the switch branch; no value changes the outcome.
     */
    public final int variant;
    public final Dialog2 dialog;

    public DialogButtonClickListener(Dialog2 dialog, View.OnClickListener listener, int variant) {
        this.variant = variant;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(final View it) {
        switch(this.variant) {
            case 0:
                Dialog2 dialog1 = this.dialog;
                // Dismissal comes first, so the wrapped listener runs after the dialog has been
                // told to close.
                dialog1 .dismiss();
                View.OnClickListener listener1 = this.listener;
                // A null listener is allowed; the click then only dismisses the dialog.
                if (listener1 != null) {
                    listener1.onClick(it);
                }
                return;
            case 1:
                Dialog2 dialog2 = this.dialog;
                dialog2 .dismiss();
                View.OnClickListener listener2 = this.listener;
                if (listener2 != null) {
                    listener2.onClick(it);
                }
                return;

            case 2:
                Dialog2 dialog3 = this.dialog;
                dialog3 .dismiss();
                View.OnClickListener listener3 = this.listener;
                if (listener3 != null) {
                    listener3.onClick(it);
                }
                return;

            case 3:
                Dialog2 dialog4 = this.dialog;
                dialog4 .dismiss();
                View.OnClickListener listener4 = this.listener;
                if (listener4 != null) {
                    listener4.onClick(it);
                }
                return;
            default:
                Dialog2 dialog = this.dialog;
                dialog .dismiss();
                View.OnClickListener listener5 = this.listener;
                if (listener5 != null) {
                    listener5.onClick(it);
                }
        }
    }
}
