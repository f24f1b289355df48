/*
 * Binds the image file layout: a RoundCornerView thumbnail and two ImageView layers, an icon and
 * an overlay, inside a ConstraintLayout. inflate builds the layout against parent, adds it, looks
 * up the three children in order and throws a NullPointerException naming the first one missing.
 * The root is not passed to the constructor; inflate stores it in the private field afterwards,
 * and getRoot returns that field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

import androidx.viewbinding.ViewBinding;
import app.util.AppHelpers;

/**
 * Keeps the three child views. The root is added to parent and held once inflate sets it.
 */
public final class ImageFileComponentBinding implements ViewBinding {
  /**
   * Assigned only by inflate after construction; a binding from the public constructor has no
   * root, and getRoot returns null.
   */
  private ConstraintLayout root;

  @NonNull
  public final RoundCornerView thumbnail;

  @NonNull
  public final ImageView thumbnailIcon;

  @NonNull
  public final ImageView thumbnailOverlay;

  public ImageFileComponentBinding(@NonNull RoundCornerView ivThumbnail,
      @NonNull ImageView ivThumbnailIcon, @NonNull ImageView ivThumbnailOverlay) {
    this.thumbnail = ivThumbnail;
    this.thumbnailIcon = ivThumbnailIcon;
    this.thumbnailOverlay = ivThumbnailOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageFileComponentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // attachToRoot is false, so the layout_ attributes become LayoutParams of parent's type while
    // the explicit addView that follows controls attachment.
    View root = inflater.inflate(R.layout.sb_view_image_file_component, parent, false);
    // The root is attached before the children are checked, so a missing child throws with the
    // root already in parent.
    parent.addView(root);
    int id = R.id.ivThumbnail;
    RoundCornerView ivThumbnail = (RoundCornerView) AppHelpers.findViewByIdRecursive(root, id);
    if (ivThumbnail == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          root.getResources().getResourceName(id)));
    }

    id = R.id.ivThumbnailIcon;
    ImageView ivThumbnailIcon = (ImageView) AppHelpers.findViewByIdRecursive(root, id);
    if (ivThumbnailIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          root.getResources().getResourceName(id)));
    }

    id = R.id.ivThumbnailOverlay;
    ImageView ivThumbnailOverlay = (ImageView) AppHelpers.findViewByIdRecursive(root, id);
    if (ivThumbnailOverlay == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          root.getResources().getResourceName(id)));
    }

    // The root must be a ConstraintLayout
    ConstraintLayout rootLayout = (ConstraintLayout) root;

    ImageFileComponentBinding binding =
        new ImageFileComponentBinding(ivThumbnail, ivThumbnailIcon, ivThumbnailOverlay);
    binding.root = rootLayout;
    return binding;
  }

}
