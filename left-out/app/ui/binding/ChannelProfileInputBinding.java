/*
 * Holds typed references to the views of the channel profile input layout, so callers can reach
 * the name field, its container and the three icons without repeating lookups. The static inflate
 * builds the layout with no parent and checks each required child in turn. It then passes them,
 * with the root cast to ConstraintLayout, to the constructor, which only stores them, and getRoot
 * hands back that same root. The first missing child stops inflate with a NullPointerException, so
 * inflate never returns a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;

import androidx.viewbinding.ViewBinding;
import app.util.AppHelpers;

public final class ChannelProfileInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final EditText channelNameInput;
  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ImageView mediaSelectorIcon;

  public ChannelProfileInputBinding(@NonNull EditText etChannelName,
      @NonNull LinearLayout inputContainer, @NonNull ImageView ivCameraIcon,
      @NonNull ImageView ivClear, @NonNull ImageView ivMediaSelector,
      @NonNull ConstraintLayout rootView) {
    // Each argument is stored as given, and the constructor does no null check, so the @NonNull
    // contract rests on the caller or on inflate.
    this.root = rootView;
    this.channelNameInput = etChannelName;
    this.inputContainer = inputContainer;
    this.cameraIcon = ivCameraIcon;
    this.clearIcon = ivClear;
    this.mediaSelectorIcon = ivMediaSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChannelProfileInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root's layout_ attributes from the XML
    // produce no LayoutParams; whoever adds the root to a ViewGroup supplies them.
    View root = inflater.inflate(R.layout.sb_view_channel_profile_input, null, false);
    int id = R.id.etChannelName;
    EditText etChannelName = (EditText) AppHelpers.findViewByIdRecursive(root, id);
    if (etChannelName == null) {
      // The message carries the full resource name, of the form package:id/etChannelName, which
      // tells which view the layout lacks.
      throw new NullPointerException("Missing required view with ID: ".concat(
        root.getResources().getResourceName(id)));
    }

    id = R.id.inputContainer;
    LinearLayout inputContainer = (LinearLayout) AppHelpers.findViewByIdRecursive(root, id);
    if (inputContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          root.getResources().getResourceName(id)));
    }

    id = R.id.ivCameraIcon;
    ImageView ivCameraIcon = (ImageView) AppHelpers.findViewByIdRecursive(root, id);
    if (ivCameraIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          root.getResources().getResourceName(id)));
    }

    id = R.id.ivClear;
    ImageView ivClear = (ImageView) AppHelpers.findViewByIdRecursive(root, id);
    if (ivClear == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          root.getResources().getResourceName(id)));
    }

    id = R.id.ivMediaSelector;
    ImageView ivMediaSelector = (ImageView) AppHelpers.findViewByIdRecursive(root, id);
    if (ivMediaSelector == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
        root.getResources().getResourceName(id)));
    }

    // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
    return new ChannelProfileInputBinding(etChannelName, inputContainer, ivCameraIcon, ivClear,
        ivMediaSelector, (ConstraintLayout) root);
  }

}
