/*
 * Holds two AdminMessageView references handed in by the caller as public final fields; it
 * inflates nothing and looks nothing up, so both views must already exist.
 */
package app.ui.binding;

import androidx.annotation.NonNull;

import com.sendbird.uikit.internal.ui.messages.AdminMessageView;

public final class AdminMessageBinding implements c6.a_2 {

    public final AdminMessageView firstMessageView;

    public final AdminMessageView secondMessageView;

    public AdminMessageBinding(@NonNull AdminMessageView firstMessageView,
                                @NonNull AdminMessageView secondMessageView) {
        this.firstMessageView = firstMessageView;
        this.secondMessageView = secondMessageView;
    }
}
