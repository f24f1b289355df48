/*
 * Binds the user profile layout under a ScrollView root: a create channel Button, a divider
 * ImageView, a LinearLayout found by R.id.parent, a ChannelCoverView and three TextViews for the
 * name, a user ID title and the user ID. inflate builds the layout against the given ViewGroup and
 * adds it there. It then resolves seven children in order and throws a NullPointerException naming
 * the first one absent. Only after all seven are found does it cast the root, construct the
 * binding and store the ScrollView in the private field that getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.channels.ChannelCoverView;

import androidx.viewbinding.ViewBinding;
import app.util.AppHelpers;

/**
 * The field parent is the LinearLayout found by R.id.parent inside the inflated layout, not the
 * ViewGroup passed to inflate. The root ScrollView is kept and returned by getRoot.
 */
public final class UserProfileBinding implements ViewBinding {
  @NonNull
  public final Button createChannelButton;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final ChannelCoverView profileView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView titleUserId;

  @NonNull
  public final TextView userId;

  /**
   * Assigned only by inflate after construction; a binding made with the public constructor has no
   * root, and getRoot returns null.
   */
  private ScrollView rootView;

  public UserProfileBinding(@NonNull Button btCreateChannel, @NonNull ImageView ivDivider,
      @NonNull LinearLayout parent, @NonNull ChannelCoverView profileView,
      @NonNull TextView tvName, @NonNull TextView tvTitleUserId, @NonNull TextView tvUserId) {
    this.createChannelButton = btCreateChannel;
    this.divider = ivDivider;
    this.parent = parent;
    this.profileView = profileView;
    this.name = tvName;
    this.titleUserId = tvTitleUserId;
    this.userId = tvUserId;
  }

  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // attachToRoot false with a real parent gives the root LayoutParams of parent's type;
    // attaching is left to the addView that follows.
    View root = inflater.inflate(R.layout.sb_view_user_profile, parent, false);
    // The root joins the caller's ViewGroup before the seven checks, so a throw leaves it
    // attached; each call adds another copy.
    parent.addView(root);
    int id = R.id.btCreateChannel;
    Button btCreateChannel = (Button) AppHelpers.findViewByIdRecursive(root, id);
    if (btCreateChannel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          root.getResources().getResourceName(id)));
    }

    id = R.id.ivDivider;
    ImageView ivDivider = (ImageView) AppHelpers.findViewByIdRecursive(root, id);
    if (ivDivider == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          root.getResources().getResourceName(id)));
    }

    id = R.id.parent;
    // Named parentView because the method parameter is already called parent; this is the
    // LinearLayout inside the inflated tree, which the constructor stores in the field parent.
    LinearLayout parentView = (LinearLayout) AppHelpers.findViewByIdRecursive(root, id);
    if (parentView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          root.getResources().getResourceName(id)));
    }

    id = R.id.profileView;
    ChannelCoverView profileView = (ChannelCoverView) AppHelpers.findViewByIdRecursive(root, id);
    if (profileView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          root.getResources().getResourceName(id)));
    }

    id = R.id.tvName;
    TextView tvName = (TextView) AppHelpers.findViewByIdRecursive(root, id);
    if (tvName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          root.getResources().getResourceName(id)));
    }

    id = R.id.tvTitleUserId;
    TextView tvTitleUserId = (TextView) AppHelpers.findViewByIdRecursive(root, id);
    if (tvTitleUserId == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          root.getResources().getResourceName(id)));
    }

    id = R.id.tvUserId;
    TextView tvUserId = (TextView) AppHelpers.findViewByIdRecursive(root, id);
    if (tvUserId == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          root.getResources().getResourceName(id)));
    }

    // The root must be a ScrollView, and it is kept for getRoot
    ScrollView scrollView = (ScrollView) root;

    // The constructor takes the seven children in lookup order; the root is set on the instance
    // afterwards.
    UserProfileBinding binding = new UserProfileBinding(btCreateChannel, ivDivider, parentView,
        profileView, tvName, tvTitleUserId, tvUserId);
    binding.rootView = scrollView;
    return binding;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

}
