package app.ui.binding;

import androidx.annotation.NonNull;

import com.sendbird.uikit.internal.ui.widgets.UserPreview;

import c6.a_2;

/**
 * Stores both views as given and checks neither.
 */
public final class UserPreviewHolder implements a_2 {
  @NonNull
  public final UserPreview rootView;

  @NonNull
  public final UserPreview userPreview;

  public UserPreviewHolder(@NonNull UserPreview rootView, @NonNull UserPreview userPreview) {
    this.rootView = rootView;
    this.userPreview = userPreview;
  }

}
