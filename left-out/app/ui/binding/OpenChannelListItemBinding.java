/*
 * Inflates sb_view_open_channel_list_item with no parent and binds the cover icon and image,
 * frozen icon, participants icon and count, and title around a ConstraintLayout root. inflate
 * checks the h_2.r0 result for each id in a fixed order, also requiring ivDivider to be non-null
 * without storing it. It throws a NullPointerException naming the first missing id. The caller
 * must attach the returned root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;

import app.util.h_2;
import androidx.viewbinding.ViewBinding;
public final class OpenChannelListItemBinding implements ViewBinding {
  @NonNull
  public final ImageView coverIcon;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView frozenIcon;

  @NonNull
  public final ImageView participantsIcon;

  /**
   * The layout's top-level view is what getRoot returns, and it is the fifth constructor argument
   * rather than the first.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView participants;

  @NonNull
  public final TextView title;

  public OpenChannelListItemBinding(@NonNull ImageView coverIcon,
      @NonNull ImageView coverImage, @NonNull ImageView frozenIcon,
      @NonNull ImageView participantsIcon, @NonNull ConstraintLayout root,
      @NonNull TextView participants, @NonNull TextView title) {
    this.coverIcon = coverIcon;
    this.coverImage = coverImage;
    this.frozenIcon = frozenIcon;
    this.participantsIcon = participantsIcon;
    this.root = root;
    this.participants = participants;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OpenChannelListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no attachment and no parent-derived layout params for the root.
    View rootView = inflater.inflate(R.layout.sb_view_open_channel_list_item, null, false);
    int id = R.id.ivCoverIcon;
    ImageView coverIcon = (ImageView) h_2.r0(rootView, id);
    if (coverIcon != null) {
      id = R.id.ivCoverImage;
      ImageView coverImage = (ImageView) h_2.r0(rootView, id);
      if (coverImage != null) {
        id = R.id.ivDivider;
        // The divider must be present, yet nothing but this null check uses it.
        if ((ImageView) h_2.r0(rootView, id) != null) {
          id = R.id.ivFrozenIcon;
          ImageView frozenIcon = (ImageView) h_2.r0(rootView, id);
          if (frozenIcon != null) {
            id = R.id.ivParticipantsIcon;
            ImageView participantsIcon = (ImageView) h_2.r0(rootView, id);
            if (participantsIcon != null) {
              // The root is cast partway through the chain, so a top element of another type
              // throws ClassCastException before tvParticipants is checked.
              ConstraintLayout root = (ConstraintLayout) rootView;
              id = R.id.tvParticipants;
              TextView participants = (TextView) h_2.r0(rootView, id);
              if (participants != null) {
                id = R.id.tvTitle;
                TextView title = (TextView) h_2.r0(rootView, id);
                if (title != null) {
                  return new OpenChannelListItemBinding(coverIcon, coverImage, frozenIcon,
                      participantsIcon, root, participants, title);
                }
              }
            }
          }
        }
      }
    }
    // id still names the check that came back null, for example R.id.ivFrozenIcon when that image
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
