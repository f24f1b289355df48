/*
 * Binds the open channel admin message layout, a ConstraintLayout root with one TextView. inflate
 * builds it against parent so that LayoutParams come from parent, adds it to parent, then requires
 * the TextView, throwing a NullPointerException with its resource name if it is absent. The
 * constructor just stores root and message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;

import androidx.viewbinding.ViewBinding;
import app.util.AppHelpers;

public final class OpenChannelAdminMessageComponentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView message;

  public OpenChannelAdminMessageComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvMessage) {
    this.root = rootView;
    this.message = tvMessage;
  }

  @NonNull
  public static OpenChannelAdminMessageComponentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.sb_view_open_channel_admin_message_component, parent, false);
    // Added before the lookup, so a missing TextView leaves the root already in parent; each call
    // adds another copy.
    parent.addView(root);
    int id = R.id.tvMessage;
    TextView tvMessage = (TextView) AppHelpers.findViewByIdRecursive(root, id);
    if (tvMessage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          root.getResources().getResourceName(id)));
    }

    return new OpenChannelAdminMessageComponentBinding((ConstraintLayout) root, tvMessage);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

}
