package app.profile2;

import app.camera2.CollectionUtils;
import org.jetbrains.annotations.NotNull;

/**
 * Declaration order sets the ordinals that NotificationCategoryMap reads when it initializes.
 */
public enum NotificationCategory {
    Likes,
    Matches,
    Marketing,
    Updates;

    @NotNull
    public static tt.a_2 getEntries() {
        return entries;
    }


    private static final tt.a_2 entries = CollectionUtils.enumEntriesOf(values());
}
