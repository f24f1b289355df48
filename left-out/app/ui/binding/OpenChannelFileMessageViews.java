/*
 * Holds two OpenChannelFileMessageView instances, primary and secondary, in final fields. There is
 * no inflate method, so callers supply both views to the constructor, which stores them without
 * checks.
 */
package app.ui.binding;

import androidx.annotation.NonNull;

import com.sendbird.uikit.internal.ui.messages.OpenChannelFileMessageView;

public final class OpenChannelFileMessageViews implements c6.a_2 {
    @NonNull
    public final OpenChannelFileMessageView primaryMessageView;

    @NonNull
    public final OpenChannelFileMessageView secondaryMessageView;

    public OpenChannelFileMessageViews(@NonNull OpenChannelFileMessageView primaryMessageView,
                                       @NonNull OpenChannelFileMessageView secondaryMessageView) {
        this.primaryMessageView = primaryMessageView;
        this.secondaryMessageView = secondaryMessageView;
    }
}
