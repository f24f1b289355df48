/*
 * Builds the view binding for the outgoing file message layout. It holds a LinearLayout
 * contentPanel nested inside a ConstraintLayout contentPanelWithReactions, plus the file icon,
 * file name, status, quote, reaction list, thread info and sent-time views. inflate adds the
 * inflated root to the parent and checks fourteen ids in a fixed order. It stops at the first one
 * absent, and eleven of the found views are passed to the constructor. The constructor itself
 * accepts any views without checking them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;
import com.sendbird.uikit.internal.ui.messages.MyQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;

import app.util.AppHelpers;
import androidx.viewbinding.ViewBinding;
public final class MyFileMessageComponentBinding implements ViewBinding {
  public final LinearLayout contentPanel;

  public final ConstraintLayout contentPanelWithReactions;

  public final View emojiReactionListBackground;

  public final ImageView ivIcon;

  public final MyMessageStatusView ivStatus;

  public final MyQuotedMessageView quoteReplyPanel;

  public final ConstraintLayout root;

  public final EmojiReactionListView rvEmojiReactionList;

  public final ThreadInfoView threadInfo;

  public final TextView tvFileName;

  public final TextView tvSentAt;

  public MyFileMessageComponentBinding(LinearLayout contentPanel,
      ConstraintLayout contentPanelWithReactions, View emojiReactionListBackground, ImageView ivIcon,
      MyMessageStatusView ivStatus, MyQuotedMessageView quoteReplyPanel, ConstraintLayout root,
      EmojiReactionListView rvEmojiReactionList, ThreadInfoView threadInfo, TextView tvFileName,
      TextView tvSentAt) {
    this.contentPanel = contentPanel;
    this.contentPanelWithReactions = contentPanelWithReactions;
    this.emojiReactionListBackground = emojiReactionListBackground;
    this.ivIcon = ivIcon;
    this.ivStatus = ivStatus;
    this.quoteReplyPanel = quoteReplyPanel;
    this.root = root;
    this.rvEmojiReactionList = rvEmojiReactionList;
    this.threadInfo = threadInfo;
    this.tvFileName = tvFileName;
    this.tvSentAt = tvSentAt;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static MyFileMessageComponentBinding inflate(LayoutInflater layoutInflater,
      ViewGroup parent) {
    // Because the inflater does not attach, the view is added to the parent once, on the next
    // line. That add happens before validation, so a failed lookup leaves the inflated root in the
    // parent.
    View root = layoutInflater.inflate(R.layout.sb_view_my_file_message_component, parent, false);
    parent.addView(root);
    // Keeping the current id in one variable lets every check share a single throw site. Whichever
    // lookup breaks out leaves its own id behind for the message.
    int id = R.id.brBottom;
    MISSING_ID: {
      // The two barriers and contentLeftView must exist but are not passed on. Their checks only
      // make inflate fail when the layout lacks them.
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
      // contentPanel is cast to LinearLayout here, while contentPanelWithReactions below is a
      // ConstraintLayout. Swapping either type in the layout causes a ClassCastException at the
      // matching cast.
      LinearLayout contentPanel = (LinearLayout) AppHelpers.findViewByIdRecursive(root, id);
      if (contentPanel == null) {
        break MISSING_ID;
      }

      id = R.id.contentPanelWithReactions;
      ConstraintLayout contentPanelWithReactions = (ConstraintLayout) AppHelpers.findViewByIdRecursive(root, id);
      if (contentPanelWithReactions == null) {
        break MISSING_ID;
      }

      id = R.id.emojiReactionListBackground;
      View emojiReactionListBackground = AppHelpers.findViewByIdRecursive(root, id);
      if (emojiReactionListBackground == null) {
        break MISSING_ID;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) AppHelpers.findViewByIdRecursive(root, id);
      if (ivIcon == null) {
        break MISSING_ID;
      }

      id = R.id.ivStatus;
      MyMessageStatusView ivStatus = (MyMessageStatusView) AppHelpers.findViewByIdRecursive(root, id);
      if (ivStatus == null) {
        break MISSING_ID;
      }

      id = R.id.quoteReplyPanel;
      MyQuotedMessageView quoteReplyPanel = (MyQuotedMessageView) AppHelpers.findViewByIdRecursive(root, id);
      if (quoteReplyPanel == null) {
        break MISSING_ID;
      }

      // The root is cast partway through the lookups. A root that is not a ConstraintLayout throws
      // before the reaction list, thread info, file name and sent-time lookups run.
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

      id = R.id.tvFileName;
      TextView tvFileName = (TextView) AppHelpers.findViewByIdRecursive(root, id);
      if (tvFileName == null) {
        break MISSING_ID;
      }

      id = R.id.tvSentAt;
      TextView tvSentAt = (TextView) AppHelpers.findViewByIdRecursive(root, id);
      if (tvSentAt == null) {
        break MISSING_ID;
      }

      // The arguments line up with the constructor's order. contentPanel comes first and
      // rootLayout seventh, so a constructor change must be mirrored here.
      return new MyFileMessageComponentBinding(contentPanel, contentPanelWithReactions, emojiReactionListBackground, ivIcon, ivStatus, quoteReplyPanel, rootLayout, rvEmojiReactionList, threadInfo, tvFileName, tvSentAt);
    }
    // Reached only by a break. For example, if ivIcon is absent, the id still holds R.id.ivIcon
    // and the message ends with its package:id/ivIcon name.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
