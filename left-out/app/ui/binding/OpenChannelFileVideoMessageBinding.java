/*
 * Inflates sb_view_open_channel_file_video_message_component into a container. It binds the
 * content panel, profile image, MyMessageStatusView, RoundCornerView thumbnail with its icon and
 * overlay, nickname and sent time. inflate attaches the root, then checks the h_2.r0 result for
 * nine ids in a fixed nesting order; one of them is a guideline that only has to be present. The
 * first null result fixes the id in the thrown NullPointerException, and a full pass returns a
 * binding whose fields are all non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

import app.util.h_2;
import androidx.viewbinding.ViewBinding;
public final class OpenChannelFileVideoMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final ImageView profileView;

  @NonNull
  public final MyMessageStatusView status;

  @NonNull
  public final RoundCornerView thumbnail;

  @NonNull
  public final ImageView thumbnailIcon;

  @NonNull
  public final ImageView thumbnailOverlay;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView sentAt;

  /**
   * Argument order matches field order, and inflate passes the root cast to ConstraintLayout as
   * rootView.
   */
  public OpenChannelFileVideoMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentPanel, @NonNull ImageView profileView,
      @NonNull MyMessageStatusView status, @NonNull RoundCornerView thumbnail,
      @NonNull ImageView thumbnailIcon, @NonNull ImageView thumbnailOverlay,
      @NonNull TextView nickname, @NonNull TextView sentAt) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.profileView = profileView;
    this.status = status;
    this.thumbnail = thumbnail;
    this.thumbnailIcon = thumbnailIcon;
    this.thumbnailOverlay = thumbnailOverlay;
    this.nickname = nickname;
    this.sentAt = sentAt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenChannelFileVideoMessageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup container) {
    // The container gives the root its layout params, and attachToRoot false leaves attaching to
    // the next line.
    View rootView = inflater.inflate(R.layout.sb_view_open_channel_file_video_message_component, container, false);
    container.addView(rootView);
    // Each nested check assigns id first, so the id of a failed check survives to the error path.
    // For example, with ivStatus null, id ends as R.id.ivStatus, and ivThumbnail and the later ids
    // are skipped.
    int id = R.id.contentPanel;
    ConstraintLayout contentPanel = (ConstraintLayout) h_2.r0(rootView, id);
    if (contentPanel != null) {
      id = R.id.guideline;
      // The guideline only has to exist, and its view is not stored in the binding.
      if ((Guideline) h_2.r0(rootView, id) != null) {
        id = R.id.ivProfileView;
        ImageView profileView = (ImageView) h_2.r0(rootView, id);
        if (profileView != null) {
          id = R.id.ivStatus;
          // A non-null view under ivStatus must be a MyMessageStatusView, or this cast throws
          // ClassCastException.
          MyMessageStatusView status = (MyMessageStatusView) h_2.r0(rootView, id);
          if (status != null) {
            id = R.id.ivThumbnail;
            RoundCornerView thumbnail = (RoundCornerView) h_2.r0(rootView, id);
            if (thumbnail != null) {
              id = R.id.ivThumbnailIcon;
              ImageView thumbnailIcon = (ImageView) h_2.r0(rootView, id);
              if (thumbnailIcon != null) {
                id = R.id.ivThumbnailOverlay;
                ImageView thumbnailOverlay = (ImageView) h_2.r0(rootView, id);
                if (thumbnailOverlay != null) {
                  id = R.id.tvNickname;
                  TextView nickname = (TextView) h_2.r0(rootView, id);
                  if (nickname != null) {
                    id = R.id.tvSentAt;
                    TextView sentAt = (TextView) h_2.r0(rootView, id);
                    if (sentAt != null) {
                      return new OpenChannelFileVideoMessageBinding((ConstraintLayout) rootView,
                          contentPanel, profileView, status, thumbnail, thumbnailIcon,
                          thumbnailOverlay, nickname, sentAt);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // This line is reached only after a null result, and the resource name of the last assigned id
    // becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
