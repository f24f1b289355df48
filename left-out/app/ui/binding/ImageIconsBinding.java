/*
 * Groups a ConstraintLayout root with three AppCompatImageView icons passed in by the caller,
 * exposing them as public final fields set once in the constructor.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageIconsBinding implements c6.a_2 {

    public final ConstraintLayout rootView;

    public final AppCompatImageView firstIcon;

    public final AppCompatImageView secondIcon;

    public final AppCompatImageView thirdIcon;

    public ImageIconsBinding(@NonNull ConstraintLayout rootView,
                              @NonNull AppCompatImageView firstIcon,
                              @NonNull AppCompatImageView secondIcon,
                              @NonNull AppCompatImageView thirdIcon) {
        this.rootView = rootView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
    }

}
