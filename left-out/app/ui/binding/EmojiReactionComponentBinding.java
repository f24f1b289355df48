/*
 * Inflates the emoji reaction layout into a caller-supplied parent and keeps the root plus three
 * required child views as public final fields. The static inflate method is the only builder shown
 * here. It adds the new view to the parent, looks up each required id in turn, and either returns
 * the binding or throws an exception naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;

import app.util.AppHelpers;
import androidx.viewbinding.ViewBinding;
public final class EmojiReactionComponentBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final View empty;

  public final ImageView ivEmoji;

  public final TextView tvCount;

  public EmojiReactionComponentBinding(ConstraintLayout root, View empty, ImageView ivEmoji,
      TextView tvCount) {
    this.root = root;
    this.empty = empty;
    this.ivEmoji = ivEmoji;
    this.tvCount = tvCount;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static EmojiReactionComponentBinding inflate(LayoutInflater layoutInflater,
      ViewGroup parent) {
    // attachToRoot is false, so the parent supplies layout params without the inflater adding the
    // view. The addView call below then adds it exactly once.
    View root = layoutInflater.inflate(R.layout.sb_view_emoji_reaction_component, parent, false);
    parent.addView(root);
    int id = R.id.empty;
    // id always holds the id currently being looked up. A break from any check therefore leaves
    // the failing id for the message. For example, a missing tvCount is reported in the
    // package:id/tvCount form.
    MISSING_ID: {
      View empty = AppHelpers.findViewByIdRecursive(root, id);
      if (empty == null) {
        break MISSING_ID;
      }

      id = R.id.ivEmoji;
      ImageView ivEmoji = (ImageView) AppHelpers.findViewByIdRecursive(root, id);
      if (ivEmoji == null) {
        break MISSING_ID;
      }

      id = R.id.tvCount;
      TextView tvCount = (TextView) AppHelpers.findViewByIdRecursive(root, id);
      if (tvCount == null) {
        break MISSING_ID;
      }

      // The root is cast only here, once all three children are found. A root that is not a
      // ConstraintLayout fails with a ClassCastException rather than the missing-view exception.
      return new EmojiReactionComponentBinding((ConstraintLayout) root, empty, ivEmoji, tvCount);
    }
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
