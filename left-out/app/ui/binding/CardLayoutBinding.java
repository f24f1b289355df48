/*
 * Holds a ConstraintLayout root and three child views handed to the constructor. There is no
 * inflate method and no ID lookup here, so callers must find each view themselves.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
public final class CardLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final AppCompatTextView textView;

    /**
     * Stores each argument unchanged. Nothing checks that the card, image and text views actually
     * sit inside rootView.
     */
    public CardLayoutBinding(
        @NonNull ConstraintLayout rootView, @NonNull CardView cardView, @NonNull AppCompatImageView imageView,
        @NonNull AppCompatTextView textView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
