package app.profile2;

import com.revenuecat.purchases.c_2;

import app.ui.compose.CursorUtil;

/**
 * Immutable snapshot of the notification settings screen. Changes go through copy, which always
 * builds a new instance.
 */
public final class NotificationSettingsViewState {
    public final boolean isError;
    public final boolean isLoading;
    public final boolean likesChecked;
    public final boolean marketingChecked;
    public final boolean matchesChecked;
    public final boolean updatesChecked;

    public NotificationSettingsViewState(boolean isLoading, boolean isError, boolean likesChecked, boolean matchesChecked, boolean marketingChecked, boolean updatesChecked) {
        this.isLoading = isLoading;
        this.isError = isError;
        this.likesChecked = likesChecked;
        this.matchesChecked = matchesChecked;
        this.marketingChecked = marketingChecked;
        this.updatesChecked = updatesChecked;
    }

    /**
     * Each set bit in mask keeps the source field and ignores the matching argument: 1 isLoading,
     * 2 isError, 4 likesChecked, 8 matchesChecked, 16 marketingChecked, 32 updatesChecked.
     * Example: mask 60 keeps the four checkboxes and takes isLoading and isError from the
     * arguments.
     */
    public static NotificationSettingsViewState copy(NotificationSettingsViewState notificationSettingsViewState, boolean isLoading, boolean isError, boolean likesChecked, boolean matchesChecked, boolean marketingChecked, boolean updatesChecked, int mask) {
        if ((mask & 1) != 0) {
            isLoading = notificationSettingsViewState.isLoading;
        }
        if ((mask & 2) != 0) {
            isError = notificationSettingsViewState.isError;
        }
        if ((mask & 4) != 0) {
            likesChecked = notificationSettingsViewState.likesChecked;
        }
        if ((mask & 8) != 0) {
            matchesChecked = notificationSettingsViewState.matchesChecked;
        }
        if ((mask & 16) != 0) {
            marketingChecked = notificationSettingsViewState.marketingChecked;
        }
        if ((mask & 32) != 0) {
            updatesChecked = notificationSettingsViewState.updatesChecked;
        }
        // Throws NullPointerException for a null source, even when mask is 0 and no field was
        // read.
        notificationSettingsViewState.getClass();
        return new NotificationSettingsViewState(isLoading, isError, likesChecked, matchesChecked, marketingChecked, updatesChecked);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotificationSettingsViewState)) {
            return false;
        }
        NotificationSettingsViewState notificationSettingsViewState = (NotificationSettingsViewState) obj;
        if (this.isLoading != notificationSettingsViewState.isLoading) {
            return false;
        }
        if (this.isError != notificationSettingsViewState.isError) {
            return false;
        }
        if (this.likesChecked != notificationSettingsViewState.likesChecked) {
            return false;
        }
        if (this.matchesChecked != notificationSettingsViewState.matchesChecked) {
            return false;
        }
        if (this.marketingChecked != notificationSettingsViewState.marketingChecked) {
            return false;
        }
        return this.updatesChecked == notificationSettingsViewState.updatesChecked;
    }

    /**
     * Uses all six fields that equals compares, so equal states always hash alike.
     */
    public final int hashCode() {
        int hashCode = Boolean.hashCode(this.isLoading);
        return Boolean.hashCode(this.updatesChecked) + CursorUtil.combineHash(this.marketingChecked, CursorUtil.combineHash(this.matchesChecked, CursorUtil.combineHash(this.likesChecked, CursorUtil.combineHash(this.isError, hashCode * 31, 31), 31), 31), 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("NotificationSettingsViewState(isLoading=");
        sb.append(this.isLoading);
        sb.append(", isError=");
        sb.append(this.isError);
        sb.append(", likesChecked=");
        sb.append(this.likesChecked);
        sb.append(", matchesChecked=");
        sb.append(this.matchesChecked);
        sb.append(", marketingChecked=");
        sb.append(this.marketingChecked);
        sb.append(", updatesChecked=");
        return c_2.i(sb, this.updatesChecked, ")");
    }
}
