/*
 * Builds the view binding for one suggested mention list item, holding a profile image, a nickname
 * and a description. Unlike the other bindings here, inflate takes no parent and does not attach
 * the view. The caller must place getRoot into a container. The same root view is exposed twice,
 * as root and as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;

import app.util.AppHelpers;
import androidx.viewbinding.ViewBinding;
public final class SuggestedMentionListItemBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ImageView ivProfile;

  public final TextView tvDescription;

  public final TextView tvNickname;

  public final ConstraintLayout container;

  public SuggestedMentionListItemBinding(ConstraintLayout root, ImageView ivProfile,
      TextView tvDescription, TextView tvNickname, ConstraintLayout container) {
    this.root = root;
    this.ivProfile = ivProfile;
    this.tvDescription = tvDescription;
    this.tvNickname = tvNickname;
    this.container = container;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static SuggestedMentionListItemBinding inflate(LayoutInflater layoutInflater) {
    // With a null parent, the inflater has no parent to generate layout params from, so the root's
    // layout_ attributes in the XML are not applied. The caller's container decides the item's
    // size.
    View root = layoutInflater.inflate(R.layout.sb_view_suggested_mention_list_item, null, false);
    int id = R.id.ivProfile;
    // Only three child ids are checked. The first one missing, in the order ivProfile,
    // tvDescription, tvNickname, is reported.
    MISSING_ID: {
      ImageView ivProfile = (ImageView) AppHelpers.findViewByIdRecursive(root, id);
      if (ivProfile == null) {
        break MISSING_ID;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) AppHelpers.findViewByIdRecursive(root, id);
      if (tvDescription == null) {
        break MISSING_ID;
      }

      id = R.id.tvNickname;
      TextView tvNickname = (TextView) AppHelpers.findViewByIdRecursive(root, id);
      if (tvNickname == null) {
        break MISSING_ID;
      }

      ConstraintLayout rootLayout;
      // container and root are the same ConstraintLayout instance. Changing one field's view
      // affects the other.
      ConstraintLayout container = rootLayout = (ConstraintLayout) root;
      return new SuggestedMentionListItemBinding(rootLayout, ivProfile, tvDescription, tvNickname, container);
    }
    // For example, a missing tvDescription leaves R.id.tvDescription in id, and the message ends
    // with its package:id/tvDescription name.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
