/*
 * Builds a typed holder for the parent-message info layout, whose fields cover text, file,
 * thumbnail, multiple-file, voice, reaction and thread-info views together. inflate creates the
 * layout under the given parent, attaches it, then runs twenty-eight lookups in a fixed order. It
 * throws with the name of the first ID whose lookup returned null. Nineteen of the found views and
 * the root are stored; the three guidelines, four barriers, the thumbnail overlay and the sender
 * group must exist but are not kept. The binding adds no behaviour of its own beyond getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import app.util.h_2;
import androidx.viewbinding.ViewBinding;
import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.MultipleFilesMessageView;
import com.sendbird.uikit.internal.ui.messages.VoiceMessageView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;
import com.sendbird.uikit.internal.ui.widgets.AutoLinkTextView;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

public final class ParentMessageInfoBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, like contentPanel below, so callers needing a specific widget type must
   * cast it themselves.
   */
  public final View contentDivider;

  public final View contentPanel;

  public final ConstraintLayout fileGroup;

  /**
   * A ConstraintLayout Group, so callers can change the visibility of all the views it references
   * through one call; which views those are is set in the layout, not here.
   */
  public final Group imageGroup;

  public final ImageView fileIcon;

  public final ImageView moreIcon;

  public final ImageView profileImage;

  public final RoundCornerView thumbnail;

  public final ImageView thumbnailIcon;

  public final MultipleFilesMessageView multipleFilesMessage;

  public final EmojiReactionListView reactionList;

  public final View threadInfoDivider;

  public final Group threadInfoGroup;

  public final TextView fileName;

  public final TextView nickname;

  public final TextView replyCount;

  public final TextView sentAt;

  public final AutoLinkTextView textMessage;

  public final VoiceMessageView voiceMessage;

  /**
   * Stores each reference as given without checks; inflate is the path that guarantees none of
   * them is null.
   */
  public ParentMessageInfoBinding(ConstraintLayout rootView, View contentDivider,
      View contentPanel, ConstraintLayout fileGroup, Group imageGroup,
      ImageView fileIcon, ImageView moreIcon, ImageView profileImage,
      RoundCornerView thumbnail, ImageView thumbnailIcon,
      MultipleFilesMessageView multipleFilesMessage, EmojiReactionListView reactionList,
      View threadInfoDivider, Group threadInfoGroup,
      TextView fileName, TextView nickname,
      TextView replyCount, TextView sentAt,
      AutoLinkTextView textMessage, VoiceMessageView voiceMessage) {
    this.rootView = rootView;
    this.contentDivider = contentDivider;
    this.contentPanel = contentPanel;
    this.fileGroup = fileGroup;
    this.imageGroup = imageGroup;
    this.fileIcon = fileIcon;
    this.moreIcon = moreIcon;
    this.profileImage = profileImage;
    this.thumbnail = thumbnail;
    this.thumbnailIcon = thumbnailIcon;
    this.multipleFilesMessage = multipleFilesMessage;
    this.reactionList = reactionList;
    this.threadInfoDivider = threadInfoDivider;
    this.threadInfoGroup = threadInfoGroup;
    this.fileName = fileName;
    this.nickname = nickname;
    this.replyCount = replyCount;
    this.sentAt = sentAt;
    this.textMessage = textMessage;
    this.voiceMessage = voiceMessage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ParentMessageInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Inflation uses parent only for layout params; the addView that follows is what attaches the
    // root. So parent must be non-null, and the root stays attached even if a later lookup fails.
    View rootView = inflater.inflate(R.layout.sb_view_parent_message_info, parent, false);
    parent.addView(rootView);
    int id;
    // Every lookup below follows the same pattern: assign id, fetch, cast, and break out on null
    // so that the throw after the block reports exactly that ID. For example, if only voiceMessage
    // were absent, all twenty-seven earlier checks would pass and the message would end with the
    // resource name for R.id.voiceMessage.
    missingId: {
      id = R.id.contentBarrier;
      // The barrier is checked for presence but not stored, as are the other three barriers.
      Barrier contentBarrier = (Barrier) h_2.r0(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = R.id.contentDivider;
      View contentDivider = h_2.r0(rootView, id);
      if (contentDivider == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      View contentPanel = h_2.r0(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.fileGroup;
      ConstraintLayout fileGroup = (ConstraintLayout) h_2.r0(rootView, id);
      if (fileGroup == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      // The three guidelines are required by this check yet are not fields of the binding.
      Guideline guidelineEnd = (Guideline) h_2.r0(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = (Guideline) h_2.r0(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = (Guideline) h_2.r0(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.imageGroup;
      Group imageGroup = (Group) h_2.r0(rootView, id);
      if (imageGroup == null) {
        break missingId;
      }

      id = R.id.ivFileIcon;
      ImageView fileIcon = (ImageView) h_2.r0(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.ivMoreIcon;
      ImageView moreIcon = (ImageView) h_2.r0(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView profileImage = (ImageView) h_2.r0(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      RoundCornerView thumbnail = (RoundCornerView) h_2.r0(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.ivThumbnailIcon;
      ImageView thumbnailIcon = (ImageView) h_2.r0(rootView, id);
      if (thumbnailIcon == null) {
        break missingId;
      }

      id = R.id.ivThumbnailOverlay;
      // The overlay has no field; only thumbnail and thumbnailIcon from this image cluster are
      // kept.
      ImageView thumbnailOverlay = (ImageView) h_2.r0(rootView, id);
      if (thumbnailOverlay == null) {
        break missingId;
      }

      id = R.id.multipleFilesMessage;
      // A cast to the wrong widget type, here or in any lookup, throws ClassCastException instead
      // of the missing-ID exception.
      MultipleFilesMessageView multipleFilesMessage = (MultipleFilesMessageView) h_2.r0(rootView, id);
      if (multipleFilesMessage == null) {
        break missingId;
      }

      id = R.id.reactionBarrier;
      Barrier reactionBarrier = (Barrier) h_2.r0(rootView, id);
      if (reactionBarrier == null) {
        break missingId;
      }

      id = R.id.rvEmojiReactionList;
      EmojiReactionListView reactionList = (EmojiReactionListView) h_2.r0(rootView, id);
      if (reactionList == null) {
        break missingId;
      }

      id = R.id.senderBarrier;
      Barrier senderBarrier = (Barrier) h_2.r0(rootView, id);
      if (senderBarrier == null) {
        break missingId;
      }

      id = R.id.senderGroup;
      // senderGroup is validated but discarded, unlike imageGroup and threadInfoGroup, which
      // become fields.
      Group senderGroup = (Group) h_2.r0(rootView, id);
      if (senderGroup == null) {
        break missingId;
      }

      id = R.id.threadInfoBarrier;
      Barrier threadInfoBarrier = (Barrier) h_2.r0(rootView, id);
      if (threadInfoBarrier == null) {
        break missingId;
      }

      id = R.id.threadInfoDivider;
      View threadInfoDivider = h_2.r0(rootView, id);
      if (threadInfoDivider == null) {
        break missingId;
      }

      id = R.id.threadInfoGroup;
      Group threadInfoGroup = (Group) h_2.r0(rootView, id);
      if (threadInfoGroup == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView fileName = (TextView) h_2.r0(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView nickname = (TextView) h_2.r0(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.tvReplyCount;
      TextView replyCount = (TextView) h_2.r0(rootView, id);
      if (replyCount == null) {
        break missingId;
      }

      id = R.id.tvSentAt;
      TextView sentAt = (TextView) h_2.r0(rootView, id);
      if (sentAt == null) {
        break missingId;
      }

      id = R.id.tvTextMessage;
      AutoLinkTextView textMessage = (AutoLinkTextView) h_2.r0(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.voiceMessage;
      VoiceMessageView voiceMessage = (VoiceMessageView) h_2.r0(rootView, id);
      if (voiceMessage == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly. Several neighbours
      // share a type, such as the four TextViews fileName, nickname, replyCount and sentAt, so a
      // swap would still compile.
      return new ParentMessageInfoBinding((ConstraintLayout) rootView, contentDivider, contentPanel,
          fileGroup, imageGroup, fileIcon, moreIcon, profileImage, thumbnail, thumbnailIcon,
          multipleFilesMessage, reactionList, threadInfoDivider, threadInfoGroup, fileName,
          nickname, replyCount, sentAt, textMessage, voiceMessage);
    }
    // Resolves the failed numeric ID to its resource name so the message names the view, not a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
