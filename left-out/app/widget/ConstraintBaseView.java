/*
 * Abstract ConstraintLayout base for views that implement ViewContract; its constructor passes a
 * null context and null attributes to the superclass.
 */
package app.widget;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.ViewContract;

public abstract class ConstraintBaseView extends ConstraintLayout implements ViewContract {
    public static final int defaultState = 0;

    protected ConstraintBaseView() {
        super(null, null);
    }
}
