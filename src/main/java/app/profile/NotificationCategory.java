/*
 * Four notification categories; getEntries returns a list built once from values() when the class
 * initializes, not a fresh array per call.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;

public enum NotificationCategory {
    Likes,
    Matches,
    Marketing,
    Updates;

    @NotNull
    public static kotlin.enums.EnumEntries<NotificationCategory> getEntries() {
        return entries;
    }


    private static final kotlin.enums.EnumEntries<NotificationCategory> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
