/*
 * Pairs two OpenChannelPreview views as a ViewBinding whose root is the first one, while the
 * second can be reached only through its field.
 */
package app.ui.binding;

import com.sendbird.uikit.internal.ui.channels.OpenChannelPreview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
/**
 * Holds two OpenChannelPreview views exactly as passed, without null checks.
 */
public final class OpenChannelPreviewPairBinding implements ViewBinding {
  public final OpenChannelPreview first;

  public final OpenChannelPreview second;

  public OpenChannelPreviewPairBinding(OpenChannelPreview first, OpenChannelPreview second) {
    this.first = first;
    this.second = second;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The second view never becomes the root, whichever views are passed in.
    return first;
  }
}
