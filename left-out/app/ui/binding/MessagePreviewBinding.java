/*
 * Inflates sb_view_message_preview without a parent and binds its divider, icon, profile image,
 * message, sent time and user name views. inflate checks the h_2.r0 result for each required id in
 * a fixed order and stops at the first null, throwing a NullPointerException that names that id.
 * Two barriers and two guidelines must be present but are not stored. The returned root is not
 * attached anywhere, so the caller must add getRoot to a hierarchy.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.sendbird.uikit.R;

import app.util.h_2;
import androidx.viewbinding.ViewBinding;
public final class MessagePreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView profile;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView sentAt;

  @NonNull
  public final TextView userName;

  public MessagePreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView divider,
      @NonNull ImageView icon, @NonNull ImageView profile,
      @NonNull ConstraintLayout entireContainer, @NonNull TextView message,
      @NonNull TextView sentAt, @NonNull TextView userName) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.profile = profile;
    // The entireContainer argument is stored as container, and inflate passes the root
    // ConstraintLayout both here and as rootView.
    this.container = entireContainer;
    this.message = message;
    this.sentAt = sentAt;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater attaches nothing, so the root comes back detached.
    View rootView = inflater.inflate(R.layout.sb_view_message_preview, null, false);
    // id is set before each check, so after a failed check it is the id the exception reports. For
    // example, a null result for tvSentAt leaves id at R.id.tvSentAt, and tvUserName is never
    // checked.
    int id = R.id.brBottom;
    // The Barrier and Guideline casts only type the result, and those views are dropped after
    // their null checks.
    if ((Barrier) h_2.r0(rootView, id) != null) {
      id = R.id.brMiddle;
      if ((Barrier) h_2.r0(rootView, id) != null) {
        id = R.id.ivDivider;
        ImageView divider = (ImageView) h_2.r0(rootView, id);
        if (divider != null) {
          id = R.id.ivIcon;
          ImageView icon = (ImageView) h_2.r0(rootView, id);
          if (icon != null) {
            id = R.id.ivProfile;
            ImageView profile = (ImageView) h_2.r0(rootView, id);
            if (profile != null) {
              id = R.id.leftGL;
              if ((Guideline) h_2.r0(rootView, id) != null) {
                id = R.id.rightGL;
                if ((Guideline) h_2.r0(rootView, id) != null) {
                  ConstraintLayout entireContainer = (ConstraintLayout) rootView;
                  id = R.id.tvMessage;
                  TextView message = (TextView) h_2.r0(rootView, id);
                  if (message != null) {
                    id = R.id.tvSentAt;
                    TextView sentAt = (TextView) h_2.r0(rootView, id);
                    if (sentAt != null) {
                      id = R.id.tvUserName;
                      TextView userName = (TextView) h_2.r0(rootView, id);
                      if (userName != null) {
                        return new MessagePreviewBinding((ConstraintLayout) rootView, divider, icon,
                            profile, entireContainer, message, sentAt, userName);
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
    // This line is reached only when some check came back null, and getResourceName turns the id
    // into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
