/*
 * Pairs two SelectUserPreview views as a ViewBinding, giving the first as its root and the second
 * only through its field.
 */
package app.ui.binding;

import com.sendbird.uikit.internal.ui.widgets.SelectUserPreview;

import android.view.View;

import androidx.viewbinding.ViewBinding;
/**
 * Holds two SelectUserPreview views exactly as passed, without null checks.
 */
public final class SelectUserPreviewPairBinding implements ViewBinding {
  public final SelectUserPreview first;

  public final SelectUserPreview second;

  public SelectUserPreviewPairBinding(SelectUserPreview first, SelectUserPreview second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public View getRoot() {
    // The second view is never returned here.
    return first;
  }
}
