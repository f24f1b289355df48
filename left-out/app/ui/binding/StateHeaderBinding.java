/*
 * Builds the view binding for a header bar whose root is a LinearLayout. It holds an elevation
 * view, an image left button, a text right button and a title. inflate adds the root to the parent
 * and resolves the four ids in a fixed order. It either returns the binding or throws an exception
 * naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sendbird.uikit.R;

import app.util.AppHelpers;
import androidx.viewbinding.ViewBinding;
public final class StateHeaderBinding implements ViewBinding {
  public final View elevationView;

  public final ImageButton leftButton;

  public final TextView rightButton;

  public final LinearLayout root;

  public final TextView title;

  public StateHeaderBinding(View elevationView, ImageButton leftButton, TextView rightButton,
      LinearLayout root, TextView title) {
    this.elevationView = elevationView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.root = root;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static StateHeaderBinding inflate(LayoutInflater layoutInflater,
      ViewGroup parent) {
    View root = layoutInflater.inflate(R.layout.sb_view_state_header, parent, false);
    // The inflater does not attach, so this is the only addView. It precedes the lookups, so a
    // failed lookup leaves the root in the parent.
    parent.addView(root);
    int id = R.id.elevationView;
    MISSING_ID: {
      View elevationView = AppHelpers.findViewByIdRecursive(root, id);
      if (elevationView == null) {
        break MISSING_ID;
      }

      id = R.id.leftButton;
      // leftButton must be an ImageButton, while rightButton below only needs to be a TextView. A
      // layout change to either type causes a ClassCastException here.
      ImageButton leftButton = (ImageButton) AppHelpers.findViewByIdRecursive(root, id);
      if (leftButton == null) {
        break MISSING_ID;
      }

      id = R.id.rightButton;
      TextView rightButton = (TextView) AppHelpers.findViewByIdRecursive(root, id);
      if (rightButton == null) {
        break MISSING_ID;
      }

      // The root cast sits before the title lookup. A root that is not a LinearLayout fails before
      // the title is checked.
      LinearLayout rootLayout = (LinearLayout) root;
      id = R.id.title;
      TextView title = (TextView) AppHelpers.findViewByIdRecursive(root, id);
      if (title == null) {
        break MISSING_ID;
      }

      return new StateHeaderBinding(elevationView, leftButton, rightButton, rootLayout, title);
    }
    // id still holds whichever lookup failed. For example, a missing title gives a message ending
    // in package:id/title.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
