/*
 * Holds a channel cover view and a title text view as public final fields. Both are set once by
 * the constructor, and no inflation or view lookup happens here.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.internal.ui.channels.ChannelCoverView;

final public class ChannelCoverBinding implements c6.a_2 {
    @NonNull
    public final ChannelCoverView coverView;
    @NonNull
    public final TextView title;

    public ChannelCoverBinding(
            @NonNull ConstraintLayout layout,
            @NonNull ChannelCoverView coverView,
            @NonNull TextView title
    ) {
        this.coverView = coverView;
        this.title = title;
    }
}
