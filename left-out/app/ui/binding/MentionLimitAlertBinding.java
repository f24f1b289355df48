/*
 * Binds the mention limit alert layout: an icon ImageView, a second ImageView kept as roofLine and
 * a TextView inside a ConstraintLayout root. inflate builds it without a parent and resolves the
 * three children in order, throwing a NullPointerException that names the first ID not found. It
 * hands them with the root to the constructor, which only stores them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;

import androidx.viewbinding.ViewBinding;
import app.util.AppHelpers;

public final class MentionLimitAlertBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView roofLine;

  @NonNull
  public final TextView text;

  public MentionLimitAlertBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ImageView ivRoofLine, @NonNull TextView tvText) {
    this.root = rootView;
    this.icon = ivIcon;
    this.roofLine = ivRoofLine;
    this.text = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MentionLimitAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller places it and supplies LayoutParams;
    // the root's layout_ attributes are not applied.
    View rootView = inflater.inflate(R.layout.sb_view_mention_limit_alert, null, false);
    int id = R.id.ivIcon;
    ImageView ivIcon = (ImageView) AppHelpers.findViewByIdRecursive(rootView, id);
    if (ivIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    id = R.id.ivRoofLine;
    ImageView ivRoofLine = (ImageView) AppHelpers.findViewByIdRecursive(rootView, id);
    if (ivRoofLine == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    id = R.id.tvText;
    TextView tvText = (TextView) AppHelpers.findViewByIdRecursive(rootView, id);
    if (tvText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    // A ClassCastException follows if the layout's top view is not a ConstraintLayout.
    return new MentionLimitAlertBinding((ConstraintLayout) rootView, ivIcon, ivRoofLine,
        tvText);
  }

}
