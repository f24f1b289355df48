/*
 * Inflates sb_view_open_channel_ogtag into a container and binds the open graph image,
 * description, title and URL views. inflate checks the h_2.r0 result for the four ids in order and
 * throws a NullPointerException naming the first null one. Otherwise it builds the binding and
 * then sets its private root field, which getRoot reads.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

import app.util.h_2;
import androidx.viewbinding.ViewBinding;
/**
 * Holds the image, description, title and URL views of sb_view_open_channel_ogtag. The root view
 * is kept when the binding is created through inflate.
 */
public final class OpenChannelOgTagBinding implements ViewBinding {
  @NonNull
  public final RoundCornerView image;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView url;

  /**
   * This field is neither final nor a constructor argument, so it can only be assigned after
   * construction.
   */
  private ConstraintLayout root;

  public OpenChannelOgTagBinding(@NonNull RoundCornerView image, @NonNull TextView description,
      @NonNull TextView title, @NonNull TextView url) {
    this.image = image;
    this.description = description;
    this.title = title;
    this.url = url;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OpenChannelOgTagBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup container) {
    // The container supplies layout params for the root, and the explicit addView attaches it
    // before any check runs.
    View rootView = inflater.inflate(R.layout.sb_view_open_channel_ogtag, container, false);
    container.addView(rootView);
    // id follows each check. If tvOgTitle comes back null, id holds R.id.tvOgTitle when the
    // exception is built, and tvOgUrl is never checked.
    int id = R.id.ivOgImage;
    RoundCornerView image = (RoundCornerView) h_2.r0(rootView, id);
    if (image != null) {
      id = R.id.tvOgDescription;
      TextView description = (TextView) h_2.r0(rootView, id);
      if (description != null) {
        id = R.id.tvOgTitle;
        TextView title = (TextView) h_2.r0(rootView, id);
        if (title != null) {
          id = R.id.tvOgUrl;
          TextView url = (TextView) h_2.r0(rootView, id);
          if (url != null) {
            // This cast requires the layout's top element to be a ConstraintLayout and throws
            // ClassCastException otherwise.
            ConstraintLayout root = (ConstraintLayout) rootView;
            OpenChannelOgTagBinding binding =
                new OpenChannelOgTagBinding(image, description, title, url);
            // The root is set directly on the new instance because the constructor has no
            // parameter for it.
            binding.root = root;
            return binding;
          }
        }
      }
    }
    // The message carries the resource name of whichever id was assigned last before the null
    // result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
