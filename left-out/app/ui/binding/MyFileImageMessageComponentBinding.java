/*
 * Builds the view binding for the outgoing image or file message layout. inflate creates the
 * layout, adds it to the parent and resolves every required id in a fixed order. It stores eleven
 * views, including the thumbnail, status, quote, reaction list and thread info views, as public
 * final fields that callers read directly. Some ids are required without being stored. A layout
 * change that removes any checked id makes inflate throw instead of returning a partial binding.
 * The constructor takes already-resolved views and performs no checks, so the non-null guarantee
 * comes only from inflate.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;
import com.sendbird.uikit.internal.ui.messages.MyQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

import app.util.AppHelpers;
import androidx.viewbinding.ViewBinding;
public final class MyFileImageMessageComponentBinding implements ViewBinding {
  public final ConstraintLayout contentPanel;

  public final View emojiReactionListBackground;

  public final MyMessageStatusView ivStatus;

  public final RoundCornerView ivThumbnail;

  public final ImageView ivThumbnailIcon;

  public final ImageView ivThumbnailOverlay;

  public final MyQuotedMessageView quoteReplyPanel;

  public final ConstraintLayout root;

  public final EmojiReactionListView rvEmojiReactionList;

  public final ThreadInfoView threadInfo;

  public final TextView tvSentAt;

  public MyFileImageMessageComponentBinding(ConstraintLayout contentPanel,
      View emojiReactionListBackground, MyMessageStatusView ivStatus, RoundCornerView ivThumbnail,
      ImageView ivThumbnailIcon, ImageView ivThumbnailOverlay, MyQuotedMessageView quoteReplyPanel,
      ConstraintLayout root, EmojiReactionListView rvEmojiReactionList, ThreadInfoView threadInfo,
      TextView tvSentAt) {
    this.contentPanel = contentPanel;
    this.emojiReactionListBackground = emojiReactionListBackground;
    this.ivStatus = ivStatus;
    this.ivThumbnail = ivThumbnail;
    this.ivThumbnailIcon = ivThumbnailIcon;
    this.ivThumbnailOverlay = ivThumbnailOverlay;
    this.quoteReplyPanel = quoteReplyPanel;
    this.root = root;
    this.rvEmojiReactionList = rvEmojiReactionList;
    this.threadInfo = threadInfo;
    this.tvSentAt = tvSentAt;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static MyFileImageMessageComponentBinding inflate(LayoutInflater layoutInflater,
      ViewGroup parent) {
    // With a non-null parent and attachToRoot false, the parent's layout params are applied to the
    // root. The explicit addView on the next line is then the only attach. It runs before any
    // lookup, so the root stays in the parent even when a later check throws.
    View root = layoutInflater.inflate(R.layout.sb_view_my_file_image_message_component, parent, false);
    parent.addView(root);
    // Each lookup first assigns its id here. On a break, the block exits with id still naming the
    // view that was not found, and the code after the block turns it into a resource name.
    int id = R.id.brBottom;
    MISSING_ID: {
      // brBottom, contentBarrier and contentLeftView are only checked for presence, and no field
      // keeps them. Removing any of them from the layout still makes inflate throw.
      Barrier brBottom = (Barrier) AppHelpers.findViewByIdRecursive(root, id);
      if (brBottom == null) {
        break MISSING_ID;
      }

      id = R.id.contentBarrier;
      Barrier contentBarrier = (Barrier) AppHelpers.findViewByIdRecursive(root, id);
      if (contentBarrier == null) {
        break MISSING_ID;
      }

      id = R.id.contentLeftView;
      View contentLeftView = AppHelpers.findViewByIdRecursive(root, id);
      if (contentLeftView == null) {
        break MISSING_ID;
      }

      id = R.id.contentPanel;
      // Each cast assumes the layout declares that view type. A view with the right id but a
      // different class throws a ClassCastException here, not the missing-view exception.
      ConstraintLayout contentPanel = (ConstraintLayout) AppHelpers.findViewByIdRecursive(root, id);
      if (contentPanel == null) {
        break MISSING_ID;
      }

      id = R.id.emojiReactionListBackground;
      View emojiReactionListBackground = AppHelpers.findViewByIdRecursive(root, id);
      if (emojiReactionListBackground == null) {
        break MISSING_ID;
      }

      id = R.id.ivStatus;
      MyMessageStatusView ivStatus = (MyMessageStatusView) AppHelpers.findViewByIdRecursive(root, id);
      if (ivStatus == null) {
        break MISSING_ID;
      }

      id = R.id.ivThumbnail;
      RoundCornerView ivThumbnail = (RoundCornerView) AppHelpers.findViewByIdRecursive(root, id);
      if (ivThumbnail == null) {
        break MISSING_ID;
      }

      id = R.id.ivThumbnailIcon;
      ImageView ivThumbnailIcon = (ImageView) AppHelpers.findViewByIdRecursive(root, id);
      if (ivThumbnailIcon == null) {
        break MISSING_ID;
      }

      id = R.id.ivThumbnailOverlay;
      ImageView ivThumbnailOverlay = (ImageView) AppHelpers.findViewByIdRecursive(root, id);
      if (ivThumbnailOverlay == null) {
        break MISSING_ID;
      }

      id = R.id.quoteReplyPanel;
      MyQuotedMessageView quoteReplyPanel = (MyQuotedMessageView) AppHelpers.findViewByIdRecursive(root, id);
      if (quoteReplyPanel == null) {
        break MISSING_ID;
      }

      // The root cast runs partway through the sequence. A root of another type fails at this
      // point, before rvEmojiReactionList, threadInfo or tvSentAt are looked up.
      ConstraintLayout rootLayout = (ConstraintLayout) root;
      id = R.id.rvEmojiReactionList;
      EmojiReactionListView rvEmojiReactionList = (EmojiReactionListView) AppHelpers.findViewByIdRecursive(root, id);
      if (rvEmojiReactionList == null) {
        break MISSING_ID;
      }

      id = R.id.threadInfo;
      ThreadInfoView threadInfo = (ThreadInfoView) AppHelpers.findViewByIdRecursive(root, id);
      if (threadInfo == null) {
        break MISSING_ID;
      }

      id = R.id.tvSentAt;
      TextView tvSentAt = (TextView) AppHelpers.findViewByIdRecursive(root, id);
      if (tvSentAt == null) {
        break MISSING_ID;
      }

      // The arguments follow the constructor's parameter order, with rootLayout in eighth place.
      // Reordering the parameters means updating this call to match.
      return new MyFileImageMessageComponentBinding(contentPanel, emojiReactionListBackground, ivStatus, ivThumbnail, ivThumbnailIcon, ivThumbnailOverlay, quoteReplyPanel, rootLayout, rvEmojiReactionList, threadInfo, tvSentAt);
    }
    // getResourceName turns the leftover id into a package:type/name string for the exception
    // message. For example, a missing threadInfo yields a message ending in package:id/threadInfo.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
