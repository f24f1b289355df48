/*
 * Binds a user list row: a CheckBox, a ChannelCoverView and a nickname TextView under a
 * ConstraintLayout root. inflate builds the layout with no parent, checks the three children in
 * order and throws a NullPointerException naming the first one missing. It then passes the root
 * twice, as root and as rootAlias, so both fields hold the same view in any binding made by
 * inflate.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.channels.ChannelCoverView;

import androidx.viewbinding.ViewBinding;
import app.util.AppHelpers;

public final class UserListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ChannelCoverView userCover;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ConstraintLayout rootAlias;

  public UserListItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbUserPreview,
      @NonNull ChannelCoverView ivUserCover, @NonNull TextView tvNickname,
      @NonNull ConstraintLayout rootView2) {
    this.root = rootView;
    this.checkBox = cbUserPreview;
    this.userCover = ivUserCover;
    this.nickname = tvNickname;
    this.rootAlias = rootView2;
  }

  @NonNull
  public static UserListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given LayoutParams from its layout_
    // attributes; the caller handles both.
    View rootView = inflater.inflate(R.layout.sb_view_user_list_item, null, false);
    int id = R.id.cbUserPreview;
    CheckBox cbUserPreview = (CheckBox) AppHelpers.findViewByIdRecursive(rootView, id);
    if (cbUserPreview == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    id = R.id.ivUserCover;
    ChannelCoverView ivUserCover = (ChannelCoverView) AppHelpers.findViewByIdRecursive(rootView, id);
    if (ivUserCover == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    id = R.id.tvNickname;
    TextView tvNickname = (TextView) AppHelpers.findViewByIdRecursive(rootView, id);
    if (tvNickname == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    // Same object as rootView; the cast throws ClassCastException if the layout's top view is not
    // a ConstraintLayout, and it runs only after all three lookups succeed.
    ConstraintLayout rootView2 = (ConstraintLayout) rootView;

    return new UserListItemBinding((ConstraintLayout) rootView, cbUserPreview, ivUserCover,
        tvNickname, rootView2);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

}
