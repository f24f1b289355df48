/*
 * Binds the push setting layout, which has a ScrollView root and, inside it, a SwitchCompat, two
 * CheckBox options with their TextView labels and LinearLayout containers, title and description
 * texts, three divider views and an inner LinearLayout. inflate builds the layout without a
 * parent, resolves fourteen child IDs one after another and hands them with the root to the
 * constructor, which stores them in fifteen fields. A lookup that returns null throws a
 * NullPointerException naming the missing ID, and the checks stop at the first failure, so later
 * IDs are not looked up. getRoot returns the ScrollView, not the inner LinearLayout kept in
 * rootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.sendbird.uikit.R;

import androidx.viewbinding.ViewBinding;
import app.util.AppHelpers;

public final class ChannelPushSettingBinding implements ViewBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final CheckBox allOption;

  /**
   * The three dividers are typed as plain View, so inflate casts nothing for them and accepts any
   * view class in the layout.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final CheckBox mentionsOnlyOption;

  /**
   * Found by R.id.rootView inside the layout; it is a different view from root, which is the
   * ScrollView the inflater returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final SwitchCompat pushSwitch;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView optionAllText;

  @NonNull
  public final TextView optionMentionsOnlyText;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout mentionsOnlyContainer;

  @NonNull
  public final LinearLayout optionAllContainer;

  @NonNull
  public final LinearLayout optionContainer;

  /**
   * Arguments are stored unchecked, in the same order as the fields; inflate passes the ScrollView
   * first and the LinearLayout found by R.id.rootView as rootView2.
   */
  public ChannelPushSettingBinding(@NonNull ScrollView rootView, @NonNull CheckBox all,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull CheckBox mentionsOnly, @NonNull LinearLayout rootView2,
      @NonNull SwitchCompat scSwitch, @NonNull TextView tvDescription,
      @NonNull TextView tvOptionAll, @NonNull TextView tvOptionMentionsOnly,
      @NonNull TextView tvTitle, @NonNull LinearLayout vgMentionsOnly,
      @NonNull LinearLayout vgOptionAll, @NonNull LinearLayout vgOptionContainer) {
    this.root = rootView;
    this.allOption = all;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.mentionsOnlyOption = mentionsOnly;
    this.rootLayout = rootView2;
    this.pushSwitch = scSwitch;
    this.description = tvDescription;
    this.optionAllText = tvOptionAll;
    this.optionMentionsOnlyText = tvOptionMentionsOnly;
    this.title = tvTitle;
    this.mentionsOnlyContainer = vgMentionsOnly;
    this.optionAllContainer = vgOptionAll;
    this.optionContainer = vgOptionContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ChannelPushSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams and the view
    // is not attached; the caller places it.
    View rootView = inflater.inflate(R.layout.sb_view_channel_push_setting, null, false);
    // Each step reuses id so that the NullPointerException message can name the ID that just
    // failed. For example, if R.id.divider2 is absent, all and divider1 have been found, the
    // message ends with id/divider2, and nothing after it is looked up.
    int id = R.id.all;
    CheckBox all = (CheckBox) AppHelpers.findViewByIdRecursive(rootView, id);
    if (all == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    id = R.id.divider1;
    View divider1 = AppHelpers.findViewByIdRecursive(rootView, id);
    if (divider1 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    id = R.id.divider2;
    View divider2 = AppHelpers.findViewByIdRecursive(rootView, id);
    if (divider2 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    id = R.id.divider3;
    View divider3 = AppHelpers.findViewByIdRecursive(rootView, id);
    if (divider3 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    id = R.id.mentionsOnly;
    CheckBox mentionsOnly = (CheckBox) AppHelpers.findViewByIdRecursive(rootView, id);
    if (mentionsOnly == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    id = R.id.rootView;
    // Named rootView2 because rootView already holds the inflated ScrollView; this is the
    // LinearLayout with ID rootView inside it.
    LinearLayout rootView2 = (LinearLayout) AppHelpers.findViewByIdRecursive(rootView, id);
    if (rootView2 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    id = R.id.scSwitch;
    // The cast targets the AppCompat SwitchCompat, so a platform Switch under this ID would fail
    // with ClassCastException.
    SwitchCompat scSwitch = (SwitchCompat) AppHelpers.findViewByIdRecursive(rootView, id);
    if (scSwitch == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    id = R.id.tvDescription;
    TextView tvDescription = (TextView) AppHelpers.findViewByIdRecursive(rootView, id);
    if (tvDescription == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    id = R.id.tvOptionAll;
    TextView tvOptionAll = (TextView) AppHelpers.findViewByIdRecursive(rootView, id);
    if (tvOptionAll == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    id = R.id.tvOptionMentionsOnly;
    TextView tvOptionMentionsOnly = (TextView) AppHelpers.findViewByIdRecursive(rootView, id);
    if (tvOptionMentionsOnly == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    id = R.id.tvTitle;
    TextView tvTitle = (TextView) AppHelpers.findViewByIdRecursive(rootView, id);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    id = R.id.vgMentionsOnly;
    LinearLayout vgMentionsOnly = (LinearLayout) AppHelpers.findViewByIdRecursive(rootView, id);
    if (vgMentionsOnly == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    id = R.id.vgOptionAll;
    LinearLayout vgOptionAll = (LinearLayout) AppHelpers.findViewByIdRecursive(rootView, id);
    if (vgOptionAll == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    id = R.id.vgOptionContainer;
    LinearLayout vgOptionContainer = (LinearLayout) AppHelpers.findViewByIdRecursive(rootView, id);
    if (vgOptionContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    // The ScrollView cast throws ClassCastException if the layout's top view is another type; the
    // fourteen children follow in constructor order.
    return new ChannelPushSettingBinding((ScrollView) rootView, all, divider1, divider2, divider3,
        mentionsOnly, rootView2, scSwitch, tvDescription, tvOptionAll, tvOptionMentionsOnly, tvTitle,
        vgMentionsOnly, vgOptionAll, vgOptionContainer);
  }

}
