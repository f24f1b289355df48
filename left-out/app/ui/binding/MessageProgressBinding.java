/*
 * Keeps an icon ImageView and a MessageProgressView together in public final fields. Both are
 * supplied once through the constructor and never changed afterwards.
 */
package app.ui.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.sendbird.uikit.internal.ui.widgets.MessageProgressView;

final public class MessageProgressBinding implements c6.a_2 {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final MessageProgressView progressView;

    public MessageProgressBinding(
            @NonNull ImageView icon,
            @NonNull MessageProgressView progressView
    ) {
        this.icon = icon;
        this.progressView = progressView;
    }
}
