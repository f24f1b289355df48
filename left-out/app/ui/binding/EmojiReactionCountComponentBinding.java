/*
 * Inflates the emoji reaction count layout into parent, then looks up the emoji image and the
 * count text by id through AppHelpers.findViewByIdRecursive. If both are found, it returns a
 * binding that holds them along with the root. The first lookup that returns null ends the
 * labelled block, and a NullPointerException naming that view's resource is thrown.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sendbird.uikit.R;

import app.util.AppHelpers;
import androidx.viewbinding.ViewBinding;
/**
 * Holds the emoji image and the count text, and exposes the root view when inflated here.
 */
public final class EmojiReactionCountComponentBinding implements ViewBinding {
  public final ImageView ivEmoji;

  public final TextView tvCount;

  /**
   * Only inflate sets this field, after the constructor runs. A binding built with the constructor
   * alone returns null from getRoot.
   */
  private LinearLayout rootView;

  public EmojiReactionCountComponentBinding(ImageView ivEmoji, TextView tvCount) {
    this.ivEmoji = ivEmoji;
    this.tvCount = tvCount;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static EmojiReactionCountComponentBinding inflate(LayoutInflater layoutInflater,
      ViewGroup parent) {
    View root = layoutInflater.inflate(R.layout.sb_view_emoji_reaction_count_component, parent, false);
    parent.addView(root);
    // id is updated before each lookup, so after a break it holds the view that was not found.
    int id = R.id.ivEmoji;
    MISSING_ID: {
      ImageView ivEmoji = (ImageView) AppHelpers.findViewByIdRecursive(root, id);
      if (ivEmoji == null) {
        break MISSING_ID;
      }

      id = R.id.tvCount;
      TextView tvCount = (TextView) AppHelpers.findViewByIdRecursive(root, id);
      if (tvCount == null) {
        break MISSING_ID;
      }

      // This requires a LinearLayout root. Any other root type fails with ClassCastException, even
      // after both views were found.
      LinearLayout rootLayout = (LinearLayout) root;
      EmojiReactionCountComponentBinding binding =
          new EmojiReactionCountComponentBinding(ivEmoji, tvCount);
      // The constructor has no root parameter, so the root is stored here before the binding is
      // returned.
      binding.rootView = rootLayout;
      return binding;
    }
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
