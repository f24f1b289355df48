/*
 * Binds a member list row: an ImageButton action, a profile ImageView with an overlay ImageView,
 * and nickname and description texts under a ConstraintLayout root. inflate builds the layout
 * without a parent, resolves the five children in order and stops with a NullPointerException at
 * the first one absent. It then passes them to the constructor. The root goes in twice, as root
 * and as rootAlias, so both fields point to the same ConstraintLayout in any binding made by
 * inflate.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;

import androidx.viewbinding.ViewBinding;
import app.util.AppHelpers;

public final class MemberListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final ImageView profile;

  @NonNull
  public final ImageView profileOverlay;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView nickname;

  /**
   * Holds the same object as root when built by inflate; the constructor accepts two views and
   * does not check that they match.
   */
  @NonNull
  public final ConstraintLayout rootAlias;

  public MemberListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton ivAction,
      @NonNull ImageView ivProfile, @NonNull ImageView ivProfileOverlay,
      @NonNull TextView tvDescription, @NonNull TextView tvNickname, @NonNull ConstraintLayout rootView2) {
    this.root = rootView;
    this.actionButton = ivAction;
    this.profile = ivProfile;
    this.profileOverlay = ivProfileOverlay;
    this.description = tvDescription;
    this.nickname = tvNickname;
    this.rootAlias = rootView2;
  }

  @NonNull
  public static MemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and the view is not
    // attached; the caller attaches it and supplies LayoutParams.
    View rootView = inflater.inflate(R.layout.sb_view_member_list_item, null, false);
    int id = R.id.ivAction;
    ImageButton ivAction = (ImageButton) AppHelpers.findViewByIdRecursive(rootView, id);
    if (ivAction == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    id = R.id.ivProfile;
    ImageView ivProfile = (ImageView) AppHelpers.findViewByIdRecursive(rootView, id);
    if (ivProfile == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    id = R.id.ivProfileOverlay;
    ImageView ivProfileOverlay = (ImageView) AppHelpers.findViewByIdRecursive(rootView, id);
    if (ivProfileOverlay == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    id = R.id.tvDescription;
    TextView tvDescription = (TextView) AppHelpers.findViewByIdRecursive(rootView, id);
    if (tvDescription == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    id = R.id.tvNickname;
    TextView tvNickname = (TextView) AppHelpers.findViewByIdRecursive(rootView, id);
    if (tvNickname == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    // The same inflated view, cast a second time; the cast throws ClassCastException if the
    // layout's top view is not a ConstraintLayout, before any binding is built.
    ConstraintLayout rootView2 = (ConstraintLayout) rootView;

    return new MemberListItemBinding((ConstraintLayout) rootView, ivAction, ivProfile,
        ivProfileOverlay, tvDescription, tvNickname, rootView2);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

}
