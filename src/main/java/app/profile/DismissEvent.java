/*
 * Field-free NavigationEvent2 with no members beyond its shared INSTANCE.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;

public final class DismissEvent extends NavigationEvent2 {
    @NotNull
    public static final DismissEvent INSTANCE = new DismissEvent();
}
