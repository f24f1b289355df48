/*
 * Builds a typed holder for the open-channel file message layout. inflate creates it under the
 * given parent and attaches it, then checks eight child IDs in order and throws naming the first
 * that returned null. Seven of those views are stored with the root; the guideline only has to be
 * present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.util.h_2;
import androidx.viewbinding.ViewBinding;
import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;

public final class OpenChannelFileMessageComponentBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout contentPanel;

  public final ImageView icon;

  public final ImageView profileView;

  public final MyMessageStatusView status;

  public final TextView fileName;

  public final TextView nickname;

  public final TextView sentAt;

  public OpenChannelFileMessageComponentBinding(ConstraintLayout rootView,
      ConstraintLayout contentPanel, ImageView icon,
      ImageView profileView, MyMessageStatusView status,
      TextView fileName, TextView nickname, TextView sentAt) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.icon = icon;
    this.profileView = profileView;
    this.status = status;
    this.fileName = fileName;
    this.nickname = nickname;
    this.sentAt = sentAt;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static OpenChannelFileMessageComponentBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // parent supplies layout params during inflation, but the root is attached only by the addView
    // call that follows, so a null parent fails there before any lookup.
    View rootView = inflater.inflate(R.layout.sb_view_open_channel_file_message_component, parent, false);
    parent.addView(rootView);
    int id;
    // A failed lookup breaks to the throw after this block with id still set to that ID. The
    // checks run in the same order as the assignments, so only the first missing view is reported
    // even if several are absent.
    missingId: {
      id = R.id.contentPanel;
      ConstraintLayout contentPanel = (ConstraintLayout) h_2.r0(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.guideline;
      // Required like the others but not kept; only its presence is checked.
      Guideline guideline = (Guideline) h_2.r0(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView icon = (ImageView) h_2.r0(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivProfileView;
      ImageView profileView = (ImageView) h_2.r0(rootView, id);
      if (profileView == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      // The cast expects the ivStatus view to be a MyMessageStatusView; a different type there
      // throws ClassCastException rather than reaching the missing-ID path.
      MyMessageStatusView status = (MyMessageStatusView) h_2.r0(rootView, id);
      if (status == null) {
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

      id = R.id.tvSentAt;
      TextView sentAt = (TextView) h_2.r0(rootView, id);
      if (sentAt == null) {
        break missingId;
      }

      return new OpenChannelFileMessageComponentBinding((ConstraintLayout) rootView, contentPanel,
          icon, profileView, status, fileName, nickname, sentAt);
    }
    // By this point the root has already been added to parent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
