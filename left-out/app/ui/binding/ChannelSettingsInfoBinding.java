/*
 * Binds the channel settings info layout, which has a channel cover image, a divider and a channel
 * name TextView under a LinearLayout root. inflate builds the layout against parent, adds it to
 * parent, then resolves the three children and throws a NullPointerException for the first one
 * missing. The root is not a constructor argument: inflate assigns the private rootView after
 * construction, and getRoot returns it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.channels.ChannelCoverView;

import androidx.viewbinding.ViewBinding;
import app.util.AppHelpers;

/**
 * Keeps the three child views and, when created through inflate, the root added to parent.
 */
public final class ChannelSettingsInfoBinding implements ViewBinding {
  @NonNull
  public final ChannelCoverView channelImage;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView channelName;

  /**
   * Not final and set only inside inflate; a binding built with the public constructor returns
   * null from getRoot.
   */
  private LinearLayout rootView;

  public ChannelSettingsInfoBinding(@NonNull ChannelCoverView ccvChannelImage,
      @NonNull View divider, @NonNull TextView tvChannelName) {
    this.channelImage = ccvChannelImage;
    this.divider = divider;
    this.channelName = tvChannelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelSettingsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from parent for
    // the root's layout_ attributes without adding the root; the addView below does the adding.
    View root = inflater.inflate(R.layout.sb_view_channel_settings_info, parent, false);
    // The root joins parent before any child check, so if a lookup throws, the root stays attached
    // to parent and no binding is returned; each call adds one more copy.
    parent.addView(root);
    int id = R.id.ccvChannelImage;
    ChannelCoverView ccvChannelImage = (ChannelCoverView) AppHelpers.findViewByIdRecursive(root, id);
    if (ccvChannelImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          root.getResources().getResourceName(id)));
    }

    id = R.id.divider;
    View divider = AppHelpers.findViewByIdRecursive(root, id);
    if (divider == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          root.getResources().getResourceName(id)));
    }

    id = R.id.tvChannelName;
    TextView tvChannelName = (TextView) AppHelpers.findViewByIdRecursive(root, id);
    if (tvChannelName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          root.getResources().getResourceName(id)));
    }

    // The root must be a LinearLayout, and it is kept for getRoot
    LinearLayout rootLayout = (LinearLayout) root;

    ChannelSettingsInfoBinding binding =
        new ChannelSettingsInfoBinding(ccvChannelImage, divider, tvChannelName);
    binding.rootView = rootLayout;
    return binding;
  }

}
