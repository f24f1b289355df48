/*
 * Wraps two ImageFileView instances for the ViewBinding interface, with firstView serving as the
 * root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import com.sendbird.uikit.internal.ui.messages.ImageFileView;

/**
 * Keeps two ImageFileView references as given; this class neither inflates nor validates them.
 */
public final class ImageFileBinding implements ViewBinding {

    @NonNull
    public final ImageFileView firstView;

    @NonNull
    public final ImageFileView secondView;

    public ImageFileBinding(
            @NonNull ImageFileView firstView,
            @NonNull ImageFileView secondView
    ) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Only firstView is reported as root. If both arguments are the same instance, the two
        // fields refer to the same view.
        return firstView;
    }
}
