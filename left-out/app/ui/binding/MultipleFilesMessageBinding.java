/*
 * Inflates sb_view_multiple_files_message_component into a container and binds its root
 * ConstraintLayout together with the one RecyclerView it requires.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sendbird.uikit.R;

import app.util.h_2;
import androidx.viewbinding.ViewBinding;
public final class MultipleFilesMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The constructor takes the RecyclerView first and the root second, the reverse of the field
   * order, so callers must keep that order.
   */
  public MultipleFilesMessageBinding(@NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipleFilesMessageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup container) {
    View rootView = inflater.inflate(R.layout.sb_view_multiple_files_message_component, container, false);
    // Attaching happens before the RecyclerView check, so a failed check still leaves the inflated
    // view in the container.
    container.addView(rootView);
    int id = R.id.multiple_files_message_recycler_view;
    RecyclerView recyclerView = (RecyclerView) h_2.r0(rootView, id);
    // A null result for multiple_files_message_recycler_view aborts with a NullPointerException
    // carrying that id's resource name.
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new MultipleFilesMessageBinding(recyclerView, (ConstraintLayout) rootView);
  }
}
