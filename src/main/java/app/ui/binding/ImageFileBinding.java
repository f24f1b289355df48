package app.ui.binding;

import androidx.annotation.NonNull;

import c6.a_2;

import com.sendbird.uikit.internal.ui.messages.ImageFileView;

/**
 * Keeps two ImageFileView references as given; this class neither inflates nor validates them.
 */
public final class ImageFileBinding implements a_2 {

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
}
