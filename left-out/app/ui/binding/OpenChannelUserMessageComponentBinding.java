/*
 * Builds the view binding for the open channel user message layout, holding the profile image,
 * nickname, message text, link preview, status and sent-time views. inflate adds the root to the
 * parent, then verifies ids in a fixed order and stops at the first one missing. It returns a
 * binding only when all nine lookups succeed. Two of those ids are checked but not stored. The
 * constructor trusts its arguments, so only inflate enforces that every field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;
import com.sendbird.uikit.internal.ui.messages.OpenChannelOgtagView;
import com.sendbird.uikit.internal.ui.widgets.AutoLinkTextView;

import app.util.AppHelpers;
import androidx.viewbinding.ViewBinding;
public final class OpenChannelUserMessageComponentBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ConstraintLayout contentPanel;

  public final ImageView ivProfileView;

  public final MyMessageStatusView ivStatus;

  public final OpenChannelOgtagView ogTag;

  public final AutoLinkTextView tvMessage;

  public final TextView tvNickname;

  public final TextView tvSentAt;

  public OpenChannelUserMessageComponentBinding(ConstraintLayout root,
      ConstraintLayout contentPanel, ImageView ivProfileView, MyMessageStatusView ivStatus,
      OpenChannelOgtagView ogTag, AutoLinkTextView tvMessage, TextView tvNickname,
      TextView tvSentAt) {
    this.root = root;
    this.contentPanel = contentPanel;
    this.ivProfileView = ivProfileView;
    this.ivStatus = ivStatus;
    this.ogTag = ogTag;
    this.tvMessage = tvMessage;
    this.tvNickname = tvNickname;
    this.tvSentAt = tvSentAt;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static OpenChannelUserMessageComponentBinding inflate(LayoutInflater layoutInflater,
      ViewGroup parent) {
    // attachToRoot false lets the parent's layout params apply without the inflater attaching. The
    // addView on the next line performs the attach, and it runs before validation.
    View root = layoutInflater.inflate(R.layout.sb_view_open_channel_user_message_component, parent, false);
    parent.addView(root);
    // Each check first writes its id here. After a break, the id of the lookup that failed
    // remains, and the code after the block uses it to name the missing view.
    int id = R.id.brBottom;
    MISSING_ID: {
      // brBottom must exist but is not stored. The guideline below is handled the same way.
      Barrier brBottom = (Barrier) AppHelpers.findViewByIdRecursive(root, id);
      if (brBottom == null) {
        break MISSING_ID;
      }

      id = R.id.contentPanel;
      ConstraintLayout contentPanel = (ConstraintLayout) AppHelpers.findViewByIdRecursive(root, id);
      if (contentPanel == null) {
        break MISSING_ID;
      }

      id = R.id.guideline;
      // The cast assumes this id is a Guideline. A view of another class with the same id throws a
      // ClassCastException rather than being reported as missing.
      Guideline guideline = (Guideline) AppHelpers.findViewByIdRecursive(root, id);
      if (guideline == null) {
        break MISSING_ID;
      }

      id = R.id.ivProfileView;
      ImageView ivProfileView = (ImageView) AppHelpers.findViewByIdRecursive(root, id);
      if (ivProfileView == null) {
        break MISSING_ID;
      }

      id = R.id.ivStatus;
      MyMessageStatusView ivStatus = (MyMessageStatusView) AppHelpers.findViewByIdRecursive(root, id);
      if (ivStatus == null) {
        break MISSING_ID;
      }

      id = R.id.ogTag;
      OpenChannelOgtagView ogTag = (OpenChannelOgtagView) AppHelpers.findViewByIdRecursive(root, id);
      if (ogTag == null) {
        break MISSING_ID;
      }

      id = R.id.tvMessage;
      // tvMessage must be an AutoLinkTextView, not just any TextView. A plain TextView with this
      // id fails the cast.
      AutoLinkTextView tvMessage = (AutoLinkTextView) AppHelpers.findViewByIdRecursive(root, id);
      if (tvMessage == null) {
        break MISSING_ID;
      }

      id = R.id.tvNickname;
      TextView tvNickname = (TextView) AppHelpers.findViewByIdRecursive(root, id);
      if (tvNickname == null) {
        break MISSING_ID;
      }

      id = R.id.tvSentAt;
      TextView tvSentAt = (TextView) AppHelpers.findViewByIdRecursive(root, id);
      if (tvSentAt == null) {
        break MISSING_ID;
      }

      // The root is cast only after all eight child lookups succeed. A non-ConstraintLayout root
      // therefore surfaces last, as a ClassCastException.
      return new OpenChannelUserMessageComponentBinding((ConstraintLayout) root, contentPanel, ivProfileView, ivStatus, ogTag, tvMessage, tvNickname, tvSentAt);
    }
    // For example, a missing ogTag leaves R.id.ogTag in id, and the message ends with its
    // package:id/ogTag name.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
