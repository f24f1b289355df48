/*
 * Pairs two ChannelPreview views behind the ViewBinding interface and exposes the first one as the
 * root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import com.sendbird.uikit.internal.ui.channels.ChannelPreview;

/**
 * Stores two ChannelPreview references as given; no inflation or validation happens here.
 */
public final class ChannelPreviewBinding implements ViewBinding {

    @NonNull
    public final ChannelPreview firstView;

    @NonNull
    public final ChannelPreview secondView;

    public ChannelPreviewBinding(
            @NonNull ChannelPreview firstView,
            @NonNull ChannelPreview secondView
    ) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // secondView is never reported as root. getRoot always returns firstView, even when both
        // arguments are the same instance.
        return firstView;
    }
}
