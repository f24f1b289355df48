/*
 * Inflates the open channel settings info layout into parent and resolves six views by id in a
 * fixed order: the cover, two dividers, the name, then the information content and title. id is
 * set before each lookup, so the first null result leaves the labelled block, and the thrown
 * NullPointerException names that resource. If all six are found, the root is cast to LinearLayout
 * and stored in the binding after it is constructed, because the constructor takes only the child
 * views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.channels.ChannelCoverView;

import app.util.AppHelpers;
import androidx.viewbinding.ViewBinding;
/**
 * Holds the views of the open channel settings info layout. The root view is kept when inflated.
 */
public final class OpenChannelSettingsInfoBinding implements ViewBinding {
  /**
   * This field is not final and the constructor leaves it unset. Only inflate assigns it, so a
   * binding built directly returns null from getRoot.
   */
  private View rootView;

  public final ChannelCoverView channelCover;

  public final View divider;

  public final View secondDivider;

  public final TextView channelName;

  public final TextView informationContent;

  public final TextView informationTitle;

  public OpenChannelSettingsInfoBinding(ChannelCoverView channelCover, View divider,
      View secondDivider, TextView channelName, TextView informationContent,
      TextView informationTitle) {
    this.channelCover = channelCover;
    this.divider = divider;
    this.secondDivider = secondDivider;
    this.channelName = channelName;
    this.informationContent = informationContent;
    this.informationTitle = informationTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static OpenChannelSettingsInfoBinding inflate(LayoutInflater layoutInflater,
      ViewGroup parent) {
    // Inflating against parent with attachToRoot false gives the root layout params for parent's
    // type. addView then attaches it, so parent must be non-null and each call adds another copy.
    View root = layoutInflater.inflate(R.layout.sb_view_open_channel_settings_info, parent, false);
    parent.addView(root);
    // Field names differ from the ids: ccvChannelImage becomes channelCover, divider1 becomes
    // secondDivider, and tvChannelName becomes channelName.
    int id = R.id.ccvChannelImage;
    MISSING_ID: {
      // A view with this id that is not a ChannelCoverView throws ClassCastException here instead
      // of the missing-view exception.
      ChannelCoverView channelCover = (ChannelCoverView) AppHelpers.findViewByIdRecursive(root, id);
      if (channelCover == null) {
        break MISSING_ID;
      }

      id = R.id.divider;
      View divider = AppHelpers.findViewByIdRecursive(root, id);
      if (divider == null) {
        break MISSING_ID;
      }

      id = R.id.divider1;
      View secondDivider = AppHelpers.findViewByIdRecursive(root, id);
      if (secondDivider == null) {
        break MISSING_ID;
      }

      id = R.id.tvChannelName;
      TextView channelName = (TextView) AppHelpers.findViewByIdRecursive(root, id);
      if (channelName == null) {
        break MISSING_ID;
      }

      id = R.id.tvInformationContent;
      TextView informationContent = (TextView) AppHelpers.findViewByIdRecursive(root, id);
      if (informationContent == null) {
        break MISSING_ID;
      }

      id = R.id.tvInformationTitle;
      TextView informationTitle = (TextView) AppHelpers.findViewByIdRecursive(root, id);
      if (informationTitle == null) {
        break MISSING_ID;
      }

      // This fails with ClassCastException unless the layout root is a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) root;
      OpenChannelSettingsInfoBinding binding = new OpenChannelSettingsInfoBinding(channelCover, divider, secondDivider, channelName, informationContent, informationTitle);
      // Without this assignment, getRoot would return null for a binding that was fully resolved.
      binding.rootView = rootLayout;
      return binding;
    }
    // id still holds the first lookup that returned null, so the message names that view.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
