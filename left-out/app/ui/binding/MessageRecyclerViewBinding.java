/*
 * Inflates sb_view_message_recycler_view into a caller's container. It exposes the scroll-to-first
 * icon, the PagerRecyclerView message list, the banner, the tooltip text and box, and the typing
 * indicator. inflate adds the root to the container before any check, then tests the h_2.r0 result
 * for six ids in order. It builds the binding only when all six are non-null, and otherwise throws
 * a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.widgets.PagerRecyclerView;

import app.util.h_2;
import androidx.viewbinding.ViewBinding;
public final class MessageRecyclerViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView scrollFirstIcon;

  @NonNull
  public final PagerRecyclerView messageList;

  @NonNull
  public final TextView banner;

  @NonNull
  public final TextView tooltipText;

  @NonNull
  public final TextView typingIndicator;

  @NonNull
  public final FrameLayout tooltipBox;

  public MessageRecyclerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView scrollFirstIcon, @NonNull PagerRecyclerView messageList,
      @NonNull TextView banner, @NonNull TextView tooltipText, @NonNull TextView typingIndicator,
      @NonNull FrameLayout tooltipBox) {
    this.rootView = rootView;
    this.scrollFirstIcon = scrollFirstIcon;
    this.messageList = messageList;
    this.banner = banner;
    this.tooltipText = tooltipText;
    this.typingIndicator = typingIndicator;
    this.tooltipBox = tooltipBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup container) {
    // The container supplies layout params for the root, while attachToRoot false leaves
    // attachment to the addView that follows.
    View rootView = inflater.inflate(R.layout.sb_view_message_recycler_view, container, false);
    // Attaching happens before validation, so the view stays in the container even when a later
    // check fails and inflate throws.
    container.addView(rootView);
    // id is reassigned before each check. If tvBanner comes back null, the throw below reports
    // R.id.tvBanner, and the three later ids are never checked.
    int id = R.id.ivScrollFirstIcon;
    ImageView scrollFirstIcon = (ImageView) h_2.r0(rootView, id);
    if (scrollFirstIcon != null) {
      id = R.id.rvMessageList;
      PagerRecyclerView messageList = (PagerRecyclerView) h_2.r0(rootView, id);
      if (messageList != null) {
        id = R.id.tvBanner;
        TextView banner = (TextView) h_2.r0(rootView, id);
        if (banner != null) {
          id = R.id.tvTooltipText;
          TextView tooltipText = (TextView) h_2.r0(rootView, id);
          if (tooltipText != null) {
            id = R.id.tvTypingIndicator;
            TextView typingIndicator = (TextView) h_2.r0(rootView, id);
            if (typingIndicator != null) {
              id = R.id.vgTooltipBox;
              FrameLayout tooltipBox = (FrameLayout) h_2.r0(rootView, id);
              if (tooltipBox != null) {
                // Casting the root requires the layout's top element to be a ConstraintLayout; any
                // other type throws ClassCastException here.
                return new MessageRecyclerViewBinding((ConstraintLayout) rootView, scrollFirstIcon,
                    messageList, banner, tooltipText, typingIndicator, tooltipBox);
              }
            }
          }
        }
      }
    }
    // This line is reached only after a null result; the message carries the resource name of the
    // last assigned id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
