package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import c6.a_2;

public final class CardLayoutBinding implements a_2 {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final AppCompatTextView textView;

    public CardLayoutBinding(
        @NonNull ConstraintLayout rootView, @NonNull CardView cardView, @NonNull AppCompatImageView imageView,
        @NonNull AppCompatTextView textView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.imageView = imageView;
        this.textView = textView;
    }
}
