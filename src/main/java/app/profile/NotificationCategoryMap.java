/*
 * Built once at class load; Likes, Matches, Marketing and Updates get 1 to 4 at their ordinal
 * slots.
 */
package app.profile;

// Maps NotificationCategory ordinals to switch case numbers.
public abstract class NotificationCategoryMap {
    public static final int[] $SwitchMap$app$profile2$NotificationCategory;

    static {
        int[] map = new int[NotificationCategory.values().length];
        // Each write is guarded against NoSuchFieldError, so a missing constant leaves its slot 0
        // instead of failing class initialization.
        try {
            map[NotificationCategory.Likes.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[NotificationCategory.Matches.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[NotificationCategory.Marketing.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[NotificationCategory.Updates.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$profile2$NotificationCategory = map;
    }
}
