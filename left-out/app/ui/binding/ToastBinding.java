/*
 * Inflates sb_view_toast, attaches it to the parent and binds the error icon, success icon,
 * LinearLayout root and toast text. The lookups run in order inside a labeled block, each first
 * storing its id, so the first missing view is named in the thrown NullPointerException. iconPanel
 * has to be present but is not kept in the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sendbird.uikit.R;

import app.util.AppHelpers;

public final class ToastBinding implements c6.a_2 {

    public final ImageView errorIcon;

    public final ImageView successIcon;

    public final LinearLayout rootLayout;

    public final TextView toastText;

    public ToastBinding(@NonNull ImageView errorIcon,
                         @NonNull ImageView successIcon,
                         @NonNull LinearLayout rootLayout,
                         @NonNull TextView toastText) {
        this.errorIcon = errorIcon;
        this.successIcon = successIcon;
        this.rootLayout = rootLayout;
        this.toastText = toastText;
    }

    @NonNull
    public static ToastBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup rootView) {
        View view = inflater.inflate(R.layout.sb_view_toast, rootView, false);
        // Added to rootView before any lookup, so the view remains attached if a later check
        // throws.
        rootView.addView(view);
        int id;
        missingId:
        {
            id = R.id.iconPanel;
            FrameLayout iconPanel = AppHelpers.findViewByIdRecursive(view, id);
            if (iconPanel == null) {
                break missingId;
            }

            id = R.id.ivError;
            ImageView ivError = AppHelpers.findViewByIdRecursive(view, id);
            if (ivError == null) {
                break missingId;
            }

            id = R.id.ivSuccess;
            ImageView ivSuccess = AppHelpers.findViewByIdRecursive(view, id);
            if (ivSuccess == null) {
                break missingId;
            }

            // Unchecked cast; if the layout root is not a LinearLayout, ClassCastException is
            // thrown instead of the missing-id message.
            LinearLayout rootLayout = (LinearLayout) view;

            id = R.id.tvToastText;
            TextView tvToastText = AppHelpers.findViewByIdRecursive(view, id);
            if (tvToastText == null) {
                break missingId;
            }

            // Argument order matches the constructor: ivError fills errorIcon, ivSuccess fills
            // successIcon and tvToastText fills toastText.
            return new ToastBinding(ivError, ivSuccess, rootLayout, tvToastText);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
