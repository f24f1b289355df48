/*
 * Groups a root ConstraintLayout, a FrameLayout, a plain View and a second ConstraintLayout called
 * container into one immutable holder. It is filled only through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

final public class FrameContainerBinding implements c6.a_2 {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final View view;
    @NonNull
    public final ConstraintLayout container;

    /**
     * Arguments are stored in the order given. root and container share a type, so swapping them
     * would compile unnoticed.
     */
    public FrameContainerBinding(
            @NonNull ConstraintLayout root,
            @NonNull FrameLayout frameLayout,
            @NonNull View view,
            @NonNull ConstraintLayout container
    ) {
        this.root = root;
        this.frameLayout = frameLayout;
        this.view = view;
        this.container = container;
    }
}
