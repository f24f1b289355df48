/*
 * Wraps UserPreview references as a ViewBinding so code expecting that interface can reach the
 * preview through getRoot or the userPreview field.
 */
package app.ui.binding;

import androidx.annotation.NonNull;

import com.sendbird.uikit.internal.ui.widgets.UserPreview;

import androidx.viewbinding.ViewBinding;
/**
 * Stores both views as given and checks neither.
 */
public final class UserPreviewHolder implements ViewBinding {
  @NonNull
  public final UserPreview rootView;

  @NonNull
  public final UserPreview userPreview;

  public UserPreviewHolder(@NonNull UserPreview rootView, @NonNull UserPreview userPreview) {
    this.rootView = rootView;
    this.userPreview = userPreview;
  }

  @Override
  @NonNull
  public UserPreview getRoot() {
    // Only rootView is returned here.
    return rootView;
  }

}
