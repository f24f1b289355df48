/*
 * Immutable action carrying one boolean, isChecked, fixed in the constructor. Since the field is
 * final, equality and hash stay constant, so instances behave as value objects in sets and maps.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Action holding one flag. Two instances are equal exactly when isChecked matches.
 */
public final class OnAgeRangeDealBreakerCheckedChange extends AppAction {
    public final boolean isChecked;

    public OnAgeRangeDealBreakerCheckedChange(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Being final, the class lets instanceof accept only its own instances. A null argument
        // fails the test, so equals returns false.
        if (!(obj instanceof OnAgeRangeDealBreakerCheckedChange)) {
            return false;
        }
        OnAgeRangeDealBreakerCheckedChange onAgeRangeDealBreakerCheckedChange = (OnAgeRangeDealBreakerCheckedChange) obj;
        return this.isChecked == onAgeRangeDealBreakerCheckedChange.isChecked;
    }

    /**
     * The hash depends only on isChecked, so equal actions always hash alike.
     */
    @Override
    public int hashCode() {
        return Boolean.hashCode(this.isChecked);
    }

    @NotNull
    public String toString() {
        boolean value = this.isChecked;
        // An action made with false prints OnAgeRangeDealBreakerCheckedChange(isChecked=false).
        StringBuilder sb = new StringBuilder();
        sb.append("OnAgeRangeDealBreakerCheckedChange(isChecked=");
        sb.append(value);
        sb.append(")");
        return sb.toString();
    }
}
