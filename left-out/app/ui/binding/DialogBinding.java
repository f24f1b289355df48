/*
 * Builds a typed holder for the dialog layout. inflate creates the layout with no parent, then
 * checks twelve child IDs in a fixed order and throws naming the first one whose lookup returned
 * null. Ten of the found views plus the root are stored in the binding. The content panel and top
 * panel must exist but are not kept.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.h_2;
import androidx.viewbinding.ViewBinding;
import com.sendbird.uikit.R;

public final class DialogBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView negativeButton;

  public final TextView neutralButton;

  public final TextView positiveButton;

  public final EditText inputText;

  public final RecyclerView selectList;

  public final LinearLayout buttonPanel;

  public final FrameLayout contentViewPanel;

  /**
   * Holds the same object as rootView; inflate passes the root twice.
   */
  public final LinearLayout container;

  public final View topEmpty;

  public final TextView message;

  public final TextView title;

  public DialogBinding(LinearLayout rootView, TextView negativeButton,
      TextView neutralButton, TextView positiveButton,
      EditText inputText, RecyclerView selectList,
      LinearLayout buttonPanel, FrameLayout contentViewPanel,
      LinearLayout container, View topEmpty, TextView message,
      TextView title) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.neutralButton = neutralButton;
    this.positiveButton = positiveButton;
    this.inputText = inputText;
    this.selectList = selectList;
    this.buttonPanel = buttonPanel;
    this.contentViewPanel = contentViewPanel;
    this.container = container;
    this.topEmpty = topEmpty;
    this.message = message;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogBinding inflate(LayoutInflater inflater) {
    // With a null parent the root is not attached, and its layout_* attributes are not turned into
    // layout params, so the caller places getRoot() wherever the dialog needs it.
    View rootView = inflater.inflate(R.layout.sb_view_dialog, null, false);
    int id;
    // Each null result breaks out of this block, leaving id at the failed ID so the message below
    // names it. For example, if tvDialogTitle is absent, the first eleven checks pass and the
    // exception names that ID.
    missingId: {
      id = R.id.btNegative;
      TextView negativeButton = (TextView) h_2.r0(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.btNeutral;
      TextView neutralButton = (TextView) h_2.r0(rootView, id);
      if (neutralButton == null) {
        break missingId;
      }

      id = R.id.btPositive;
      TextView positiveButton = (TextView) h_2.r0(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.etInputText;
      EditText inputText = (EditText) h_2.r0(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.rvSelectView;
      RecyclerView selectList = (RecyclerView) h_2.r0(rootView, id);
      if (selectList == null) {
        break missingId;
      }

      id = R.id.sbButtonPanel;
      LinearLayout buttonPanel = (LinearLayout) h_2.r0(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.sbContentPanel;
      // Checked for presence only; the found view is not passed to the constructor.
      FrameLayout contentPanel = (FrameLayout) h_2.r0(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.sbContentViewPanel;
      FrameLayout contentViewPanel = (FrameLayout) h_2.r0(rootView, id);
      if (contentViewPanel == null) {
        break missingId;
      }

      id = R.id.sbTopEmpty;
      View topEmpty = h_2.r0(rootView, id);
      if (topEmpty == null) {
        break missingId;
      }

      id = R.id.sbTopPanel;
      // Like the content panel, the top panel must exist but is not stored.
      FrameLayout topPanel = (FrameLayout) h_2.r0(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.tvDialogMessage;
      TextView message = (TextView) h_2.r0(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView title = (TextView) h_2.r0(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout and passed twice, once as rootView and once as container.
      return new DialogBinding((LinearLayout) rootView, negativeButton, neutralButton,
          positiveButton, inputText, selectList, buttonPanel, contentViewPanel,
          (LinearLayout) rootView, topEmpty, message, title);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
