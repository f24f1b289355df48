/*
 * Shows a themed error toast, builds a theme-resolved context wrapper, and finds the Window of the
 * Activity behind a context.
 */
package uikit.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.TypedValue;
import android.view.Window;
import android.widget.Toast;

import app.ui.ResultStatus;
import app.ui.ToastView;

import com.sendbird.uikit.R;

import theme.ThemedContextWrapper;

public abstract class ToastUtils {
    public static void showErrorToast(int errorMessage, Context context) {
        if (context != null) {
            // The dark ToastView style is used when com.sendbird.uikit.h_2.b() returns true, the
            // light one otherwise.
            int themeResId = com.sendbird.uikit.h_2.b() ? R.style.Widget_Sendbird_Dark_ToastView: R.style.Widget_Sendbird_ToastView;
            ThemedContextWrapper ctkit = new ThemedContextWrapper(context, themeResId);
            ToastView toastView = new ToastView(ctkit);
            toastView.setStatus(ResultStatus.ERROR);
            toastView.setText(errorMessage);
            Toast toast = new Toast(context);
            // Gravity 81 is BOTTOM | CENTER_HORIZONTAL (80 + 1), so the toast sits centered 200
            // pixels above the bottom.
            toast.setGravity(81, 0, 200);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastView);
            toast.show();
        }
    }

    /**
     * Wraps context in styleRes, resolves attrForTheme in that theme, then wraps the themed
     * context again with the resource the attribute points to.
     */
    public static ThemedContextWrapper createThemedContext(Context context, int styleRes, int attrForTheme) {
        ThemedContextWrapper themedContext = new ThemedContextWrapper(context, styleRes);
        TypedValue typedValue = new TypedValue();
        themedContext.getTheme().resolveAttribute(attrForTheme, typedValue, true);
        return new ThemedContextWrapper((Context)themedContext, typedValue.resourceId);
    }

    // Unwraps the context down to its Activity; returns null when there is none.
    public static Window findWindow(Context context) {
        try {
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (!(context instanceof Activity)) {
                // Thrown only to reach the catch, which also turns any failure while unwrapping
                // into a null result.
                throw new Exception();
            }
            return ((Activity) context).getWindow();
        } catch (Throwable e) {
            return null;
        }
    }
}
