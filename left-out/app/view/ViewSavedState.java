/*
 * Parcelable base for saved view state that wraps an optional parent state, using EMPTY_STATE as a
 * non-null placeholder when there is no parent.
 */
package app.view;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.u3_2;

public abstract class ViewSavedState implements Parcelable {
    public static final DragCallbacks EMPTY_STATE = new DragCallbacks();
    public static final Parcelable.Creator<ViewSavedState> CREATOR = new u3_2(4);
    public final Parcelable superState;

    public ViewSavedState() {
        this.superState = null;
    }

    public ViewSavedState(Parcelable parcelable) {
        // Callers with no parent state must pass EMPTY_STATE rather than null; the placeholder is
        // then stored as null.
        if (parcelable == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = parcelable == EMPTY_STATE ? null : parcelable;
    }

    public ViewSavedState(Parcel parcel, ClassLoader loader) {
        Parcelable parcelable = parcel.readParcelable(loader);
        // A null read from the parcel becomes EMPTY_STATE, so a state written with a null
        // superState comes back holding EMPTY_STATE.
        this.superState = parcelable == null ? EMPTY_STATE : parcelable;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null superState is written as null, which the parcel constructor then maps to
        // EMPTY_STATE.
        parcel.writeParcelable(this.superState, i);
    }
}
