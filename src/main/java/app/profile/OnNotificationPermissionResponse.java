/*
 * Effect carrying one boolean, with value equality: two instances are equal exactly when confirm
 * matches, and hashCode follows the same field.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OnNotificationPermissionResponse extends SettingsEffect {
    public final boolean confirm;

    public OnNotificationPermissionResponse(boolean confirm) {
        this.confirm = confirm;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Any object that is not an instance, including null, is unequal.
        if (!(obj instanceof OnNotificationPermissionResponse)) {
            return false;
        }
        OnNotificationPermissionResponse onNotificationPermissionResponse = (OnNotificationPermissionResponse) obj;
        return this.confirm == onNotificationPermissionResponse.confirm;
    }

    @Override
    public int hashCode() {
        // Equal objects share confirm, so Boolean.hashCode keeps hashCode consistent with equals.
        return Boolean.hashCode(this.confirm);
    }

    @NotNull
    public String toString() {
        // Produces OnNotificationPermissionResponse(confirm=true) for a true value.
        boolean value = this.confirm;
        StringBuilder sb = new StringBuilder();
        sb.append("OnNotificationPermissionResponse(confirm=");
        sb.append(value);
        sb.append(")");
        return sb.toString();
    }
}
