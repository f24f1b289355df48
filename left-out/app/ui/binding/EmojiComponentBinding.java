/*
 * Inflates sb_view_emoji_component into a given container, attaches it there, and exposes the
 * ConstraintLayout root and the ivEmoji ImageView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;

import app.util.h_2;
import androidx.viewbinding.ViewBinding;
public final class EmojiComponentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView emoji;

  public EmojiComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView emoji) {
    this.rootView = rootView;
    this.container = container;
    this.emoji = emoji;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiComponentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup container) {
    // Passing the container with attachToRoot false lets the inflater build the root's layout
    // params from the container, and the next line does the attaching itself.
    View rootView = inflater.inflate(R.layout.sb_view_emoji_component, container, false);
    container.addView(rootView);
    ConstraintLayout container_ = (ConstraintLayout) rootView;
    int id = R.id.ivEmoji;
    ImageView emoji = (ImageView) h_2.r0(rootView, id);
    // A null h_2.r0 result for ivEmoji ends inflation with a NullPointerException naming that id,
    // and by then the root is already in the container.
    if (emoji == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The same ConstraintLayout fills both rootView and container, so the two fields refer to one
    // view.
    return new EmojiComponentBinding(container_, container_, emoji);
  }
}
