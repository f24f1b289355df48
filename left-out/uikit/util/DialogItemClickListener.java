/*
 * Wraps an item callback for a Dialog2 list so that a pick dismisses the dialog and reports the
 * chosen entry from a held items array. Both switch branches act the same, whatever variant holds.
 */
package uikit.util;

import android.view.View;

import app.ui.model.DialogListItem;
import billing.Dialog2;
import callbacks.ViewObjectCallback;

public final class DialogItemClickListener implements ViewObjectCallback {
    public final DialogListItem[] items;
    public final ViewObjectCallback listener;
    public final int variant;
    public final Dialog2 dialog;

    public DialogItemClickListener(Dialog2 dialog, ViewObjectCallback listener, DialogListItem[] items, int variant) {
        this.variant = variant;
        this.dialog = dialog;
        this.listener = listener;
        this.items = items;
    }

    // Dismisses the dialog, then forwards the item at the clicked position.
    @Override
    public void onViewItem(View view, int position, Object object) {
        // The payload forwarded is items[position], not object; object is still cast to
        // DialogListItem, so another type throws ClassCastException before the dialog closes.
        switch (this.variant) {
            case 0:
                DialogListItem item = (DialogListItem) object;
                Dialog2 dialog = this.dialog;
                dialog.dismiss();
                ViewObjectCallback listener1 = this.listener;
                if (listener1 != null) {
                    // position must lie within items; the array is read only when a listener is
                    // set.
                    listener1.onViewItem(view, position, this.items[position]);
                }
                break;
            default:
                DialogListItem item2 = (DialogListItem) object;
                Dialog2 dialog2 = this.dialog;
                dialog2.dismiss();
                ViewObjectCallback listener2 = this.listener;
                if (listener2 != null) {
                    listener2.onViewItem(view, position, this.items[position]);
                }
        }
    }
}
