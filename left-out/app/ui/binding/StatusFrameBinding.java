/*
 * Builds the view binding for a status frame with a FrameLayout root. It holds an action panel
 * with an icon and text, an alert icon and text, and a progress panel. inflate adds the root to
 * the parent and checks eight ids in a fixed order. Seven views are stored, with alertPanel and
 * progress checked for presence only. It throws at the first missing id, naming it in the
 * exception message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.widgets.ProgressView;

import app.util.AppHelpers;
import androidx.viewbinding.ViewBinding;
public final class StatusFrameBinding implements ViewBinding {
  public final LinearLayout actionPanel;

  public final FrameLayout root;

  public final ImageView ivAction;

  public final ImageView ivAlertIcon;

  public final TextView ivAlertText;

  public final FrameLayout progressPanel;

  public final TextView tvAction;

  public StatusFrameBinding(LinearLayout actionPanel, FrameLayout root, ImageView ivAction,
      ImageView ivAlertIcon, TextView ivAlertText, FrameLayout progressPanel, TextView tvAction) {
    this.actionPanel = actionPanel;
    this.root = root;
    this.ivAction = ivAction;
    this.ivAlertIcon = ivAlertIcon;
    this.ivAlertText = ivAlertText;
    this.progressPanel = progressPanel;
    this.tvAction = tvAction;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static StatusFrameBinding inflate(LayoutInflater layoutInflater,
      ViewGroup parent) {
    // Inflating without attaching lets the parent's layout params apply. The explicit addView then
    // attaches the root before any lookup runs.
    View root = layoutInflater.inflate(R.layout.sb_view_status_frame, parent, false);
    parent.addView(root);
    // Every check records its id first. A break from any of them leaves the failing id here for
    // the message built after the block.
    int id = R.id.actionPanel;
    MISSING_ID: {
      LinearLayout actionPanel = (LinearLayout) AppHelpers.findViewByIdRecursive(root, id);
      if (actionPanel == null) {
        break MISSING_ID;
      }

      id = R.id.alertPanel;
      // alertPanel must exist but is not passed on. The same holds for the progress view below.
      LinearLayout alertPanel = (LinearLayout) AppHelpers.findViewByIdRecursive(root, id);
      if (alertPanel == null) {
        break MISSING_ID;
      }

      // The root cast comes after actionPanel and alertPanel. A root that is not a FrameLayout
      // throws before ivAction and the later ids are examined.
      FrameLayout rootLayout = (FrameLayout) root;
      id = R.id.ivAction;
      ImageView ivAction = (ImageView) AppHelpers.findViewByIdRecursive(root, id);
      if (ivAction == null) {
        break MISSING_ID;
      }

      id = R.id.ivAlertIcon;
      ImageView ivAlertIcon = (ImageView) AppHelpers.findViewByIdRecursive(root, id);
      if (ivAlertIcon == null) {
        break MISSING_ID;
      }

      id = R.id.ivAlertText;
      TextView ivAlertText = (TextView) AppHelpers.findViewByIdRecursive(root, id);
      if (ivAlertText == null) {
        break MISSING_ID;
      }

      id = R.id.progress;
      // The cast requires the progress view to be a ProgressView. A different class with this id
      // throws a ClassCastException rather than the missing-view exception.
      ProgressView progress = (ProgressView) AppHelpers.findViewByIdRecursive(root, id);
      if (progress == null) {
        break MISSING_ID;
      }

      id = R.id.progressPanel;
      FrameLayout progressPanel = (FrameLayout) AppHelpers.findViewByIdRecursive(root, id);
      if (progressPanel == null) {
        break MISSING_ID;
      }

      id = R.id.tvAction;
      TextView tvAction = (TextView) AppHelpers.findViewByIdRecursive(root, id);
      if (tvAction == null) {
        break MISSING_ID;
      }

      return new StatusFrameBinding(actionPanel, rootLayout, ivAction, ivAlertIcon, ivAlertText, progressPanel, tvAction);
    }
    // For example, if progressPanel is missing, id holds R.id.progressPanel and the message ends
    // with its package:id/progressPanel name.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
