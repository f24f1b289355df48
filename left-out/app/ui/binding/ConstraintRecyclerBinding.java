/*
 * Bundles a ConstraintLayout and a RecyclerView into one immutable holder so both can be passed
 * around together. The constructor stores the two references exactly as given.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

final public class ConstraintRecyclerBinding implements c6.a_2 {
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final RecyclerView recyclerView;

    public ConstraintRecyclerBinding(
            @NonNull ConstraintLayout layout,
            @NonNull RecyclerView recyclerView
    ) {
        this.layout = layout;
        this.recyclerView = recyclerView;
    }
}
