/*
 * Inflates sb_view_single_menu_item with no parent and binds a menu row: divider, icon, next
 * arrow, SwitchCompat toggle, description and name. Its ConstraintLayout root is stored in two
 * fields. inflate checks the h_2.r0 result for seven ids in order, requiring vgAction to be
 * non-null without keeping it. It throws a NullPointerException naming the first missing id, and
 * the caller attaches the returned root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;

import app.util.h_2;
import androidx.viewbinding.ViewBinding;
public final class SingleMenuItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The divider is kept as a plain View, so the layout may use any view type for it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView next;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  /**
   * When built by inflate, this holds the same ConstraintLayout as rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  public SingleMenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView icon, @NonNull ImageView next, @NonNull SwitchCompat toggle,
      @NonNull TextView description, @NonNull TextView name,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.next = next;
    this.toggle = toggle;
    this.description = description;
    this.name = name;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-derived layout params.
    View rootView = inflater.inflate(R.layout.sb_view_single_menu_item, null, false);
    int id = R.id.divider;
    // There is no cast here, matching the plain View type of divider.
    View divider = h_2.r0(rootView, id);
    if (divider != null) {
      id = R.id.ivIcon;
      ImageView icon = (ImageView) h_2.r0(rootView, id);
      if (icon != null) {
        id = R.id.ivNext;
        ImageView next = (ImageView) h_2.r0(rootView, id);
        if (next != null) {
          id = R.id.scSwitch;
          SwitchCompat toggle = (SwitchCompat) h_2.r0(rootView, id);
          if (toggle != null) {
            id = R.id.tvDescription;
            TextView description = (TextView) h_2.r0(rootView, id);
            if (description != null) {
              id = R.id.tvName;
              TextView name = (TextView) h_2.r0(rootView, id);
              if (name != null) {
                id = R.id.vgAction;
                // vgAction only needs to be present, and the FrameLayout is dropped after the
                // check.
                if ((FrameLayout) h_2.r0(rootView, id) != null) {
                  ConstraintLayout container = (ConstraintLayout) rootView;
                  return new SingleMenuItemBinding((ConstraintLayout) rootView, divider, icon, next, toggle, description, name, container);
                }
              }
            }
          }
        }
      }
    }
    // id names the check that came back null, for example R.id.scSwitch when the toggle is
    // missing, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
