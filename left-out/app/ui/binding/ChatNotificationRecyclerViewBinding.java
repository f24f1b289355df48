/*
 * Builds a typed holder for the notification list layout. inflate creates the layout under the
 * given parent, attaches it, and checks five child IDs in a fixed order. It then either returns a
 * binding holding the root and those five views, or throws naming the first ID whose lookup came
 * back null. The constructor only stores references, so callers that build the binding directly
 * must supply non-null views themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.h_2;
import androidx.viewbinding.ViewBinding;
import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.widgets.PagerRecyclerView;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerLayout;

public final class ChatNotificationRecyclerViewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RadioGroup categoryMenuBox;

  public final PagerRecyclerView messageList;

  public final HorizontalScrollView categoryScrollView;

  public final TextView tooltip;

  public final RoundCornerLayout tooltipBox;

  public ChatNotificationRecyclerViewBinding(ConstraintLayout rootView,
      RadioGroup categoryMenuBox, PagerRecyclerView messageList,
      HorizontalScrollView categoryScrollView, TextView tooltip,
      RoundCornerLayout tooltipBox) {
    this.rootView = rootView;
    this.categoryMenuBox = categoryMenuBox;
    this.messageList = messageList;
    this.categoryScrollView = categoryScrollView;
    this.tooltip = tooltip;
    this.tooltipBox = tooltipBox;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ChatNotificationRecyclerViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Inflating with attachToRoot false still lets parent shape the root's layout params; the
    // explicit addView right after is what attaches it, so parent must not be null.
    View rootView = inflater.inflate(R.layout.sb_view_chat_notification_recycler_view, parent, false);
    parent.addView(rootView);
    int id;
    // The label lets any null lookup jump past the return straight to the throw below, with id
    // still holding the ID that failed.
    missingId: {
      id = R.id.categoryMenuBox;
      RadioGroup categoryMenuBox = (RadioGroup) h_2.r0(rootView, id);
      if (categoryMenuBox == null) {
        break missingId;
      }

      id = R.id.rvMessageList;
      PagerRecyclerView messageList = (PagerRecyclerView) h_2.r0(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.svCategoryBox;
      HorizontalScrollView categoryScrollView = (HorizontalScrollView) h_2.r0(rootView, id);
      if (categoryScrollView == null) {
        break missingId;
      }

      id = R.id.tooltip;
      TextView tooltip = (TextView) h_2.r0(rootView, id);
      if (tooltip == null) {
        break missingId;
      }

      id = R.id.vgTooltipBox;
      RoundCornerLayout tooltipBox = (RoundCornerLayout) h_2.r0(rootView, id);
      if (tooltipBox == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type ends
      // in a ClassCastException.
      return new ChatNotificationRecyclerViewBinding((ConstraintLayout) rootView, categoryMenuBox,
          messageList, categoryScrollView, tooltip, tooltipBox);
    }
    // Reached only through a break, so the root is already attached to parent when this exception
    // is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
