/*
 * Holds two FeedNotificationView instances as first and second, set once through the constructor.
 * The class does no lookup, inflation or validation of its own.
 */
package app.ui.binding;

import androidx.annotation.NonNull;

import com.sendbird.uikit.internal.ui.messages.FeedNotificationView;

final public class FeedNotificationPair implements c6.a_2 {
    @NonNull
    public final FeedNotificationView first;
    @NonNull
    public final FeedNotificationView second;

    public FeedNotificationPair(
            @NonNull FeedNotificationView first,
            @NonNull FeedNotificationView second
    ) {
        this.first = first;
        this.second = second;
    }
}
