/*
 * Inflates sb_view_select_channel_type into a container and binds a LinearLayout root with a title
 * and three choices: broadcast, group and super group. Each choice is made of an icon, a label and
 * a LinearLayout container. inflate attaches the root first, then checks the h_2.r0 result for ten
 * child ids in a fixed order. It throws a NullPointerException naming the first id whose result is
 * null, and when all ten are present it returns a binding holding the root plus every child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sendbird.uikit.R;

import app.util.h_2;
import androidx.viewbinding.ViewBinding;
public final class SelectChannelTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView broadcastIcon;

  @NonNull
  public final ImageView groupIcon;

  @NonNull
  public final ImageView superGroupIcon;

  @NonNull
  public final TextView broadcastLabel;

  @NonNull
  public final TextView groupLabel;

  @NonNull
  public final TextView superGroupLabel;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout broadcastContainer;

  @NonNull
  public final LinearLayout groupContainer;

  @NonNull
  public final LinearLayout superGroupContainer;

  /**
   * Parameters come as the root, then the three icons, the three labels and title, then the three
   * containers, and inflate passes its views in that same order.
   */
  public SelectChannelTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView broadcastIcon, @NonNull ImageView groupIcon,
      @NonNull ImageView superGroupIcon, @NonNull TextView broadcastLabel,
      @NonNull TextView groupLabel, @NonNull TextView superGroupLabel, @NonNull TextView title,
      @NonNull LinearLayout broadcastContainer, @NonNull LinearLayout groupContainer,
      @NonNull LinearLayout superGroupContainer) {
    this.rootView = rootView;
    this.broadcastIcon = broadcastIcon;
    this.groupIcon = groupIcon;
    this.superGroupIcon = superGroupIcon;
    this.broadcastLabel = broadcastLabel;
    this.groupLabel = groupLabel;
    this.superGroupLabel = superGroupLabel;
    this.title = title;
    this.broadcastContainer = broadcastContainer;
    this.groupContainer = groupContainer;
    this.superGroupContainer = superGroupContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectChannelTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup container) {
    View rootView = inflater.inflate(R.layout.sb_view_select_channel_type, container, false);
    // The view is attached before validation, so it remains in the container if a later check
    // throws.
    container.addView(rootView);
    // id is reassigned just before each check. For example, a null tvMenuGroupChat stops the chain
    // with id equal to R.id.tvMenuGroupChat, leaving the five later ids unchecked.
    int id = R.id.ivIconBroadcast;
    ImageView broadcastIcon = (ImageView) h_2.r0(rootView, id);
    if (broadcastIcon != null) {
      id = R.id.ivIconGroup;
      ImageView groupIcon = (ImageView) h_2.r0(rootView, id);
      if (groupIcon != null) {
        id = R.id.ivIconSuperGroup;
        ImageView superGroupIcon = (ImageView) h_2.r0(rootView, id);
        if (superGroupIcon != null) {
          // The root is cast to LinearLayout once the three icons are found, so a top element of
          // another type throws ClassCastException here.
          LinearLayout selectChannelTypeRoot = (LinearLayout) rootView;
          id = R.id.tvMenuBroadcastChant;
          TextView broadcastLabel = (TextView) h_2.r0(rootView, id);
          if (broadcastLabel != null) {
            id = R.id.tvMenuGroupChat;
            TextView groupLabel = (TextView) h_2.r0(rootView, id);
            if (groupLabel != null) {
              id = R.id.tvMenuSuperGroupChat;
              TextView superGroupLabel = (TextView) h_2.r0(rootView, id);
              if (superGroupLabel != null) {
                id = R.id.tvTitle;
                TextView title = (TextView) h_2.r0(rootView, id);
                if (title != null) {
                  id = R.id.vgBroadcast;
                  LinearLayout broadcastContainer = (LinearLayout) h_2.r0(rootView, id);
                  if (broadcastContainer != null) {
                    id = R.id.vgGroup;
                    LinearLayout groupContainer = (LinearLayout) h_2.r0(rootView, id);
                    if (groupContainer != null) {
                      id = R.id.vgSuperGroup;
                      LinearLayout superGroupContainer = (LinearLayout) h_2.r0(rootView, id);
                      if (superGroupContainer != null) {
                        return new SelectChannelTypeBinding(selectChannelTypeRoot, broadcastIcon,
                            groupIcon, superGroupIcon, broadcastLabel, groupLabel, superGroupLabel,
                            title, broadcastContainer, groupContainer, superGroupContainer);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // This line is reached only after a null result, and getResourceName turns the last assigned
    // id into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
