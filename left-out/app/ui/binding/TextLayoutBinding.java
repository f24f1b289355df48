/*
 * Keeps a root ConstraintLayout and a TextView together in public final fields. The constructor
 * assigns them once, with no lookup or inflation.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

final public class TextLayoutBinding implements c6.a_2 {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView text;

    public TextLayoutBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView text
    ) {
        this.root = root;
        this.text = text;
    }
}
