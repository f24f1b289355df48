/*
 * Builds a typed holder for the search bar layout. inflate creates it with no parent and checks
 * six child IDs in order, throwing with the name of the first whose lookup returned null.
 * Otherwise it returns a binding over the root and those six views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.h_2;
import androidx.viewbinding.ViewBinding;
import com.sendbird.uikit.R;

public final class SearchBarBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final EditText inputText;

  public final ImageView clearIcon;

  public final ImageView divider;

  public final ImageView searchIcon;

  /**
   * The same object as rootView; inflate passes the root for both.
   */
  public final ConstraintLayout container;

  public final LinearLayout searchEditBox;

  public final TextView searchText;

  public SearchBarBinding(ConstraintLayout rootView, EditText inputText,
      ImageView clearIcon, ImageView divider, ImageView searchIcon,
      ConstraintLayout container, LinearLayout searchEditBox,
      TextView searchText) {
    this.rootView = rootView;
    this.inputText = inputText;
    this.clearIcon = clearIcon;
    this.divider = divider;
    this.searchIcon = searchIcon;
    this.container = container;
    this.searchEditBox = searchEditBox;
    this.searchText = searchText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SearchBarBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root is not attached here and the caller must add getRoot() to
    // its own container.
    View rootView = inflater.inflate(R.layout.sb_view_search_bar, null, false);
    int id;
    // A null lookup breaks to the throw below while id still names that view; with all six
    // present, the return is reached and the throw is skipped.
    missingId: {
      id = R.id.etInputText;
      EditText inputText = (EditText) h_2.r0(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView clearIcon = (ImageView) h_2.r0(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.ivDivider;
      ImageView divider = (ImageView) h_2.r0(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivSearchIcon;
      ImageView searchIcon = (ImageView) h_2.r0(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchEditBox;
      LinearLayout searchEditBox = (LinearLayout) h_2.r0(rootView, id);
      if (searchEditBox == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView searchText = (TextView) h_2.r0(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout once per argument and fills both rootView and
      // container.
      return new SearchBarBinding((ConstraintLayout) rootView, inputText, clearIcon, divider,
          searchIcon, (ConstraintLayout) rootView, searchEditBox, searchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
