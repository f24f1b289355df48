/*
 * Builds composable content for two action buttons. Each function returns a lambda that, when
 * composed, lays out a top-arranged, horizontally centred Column holding one ImageIcon. The two
 * differ only in which shared string key supplies the ImageIcon's first argument; onClick and
 * label pass through unchanged.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources.ResourceBundles
import app.text.TextResources
import app.tasks.ImageIcon
import app.ui.layout.CommonAlignments2
import so.nymph.shared.resources.StringKeys

/**
 * The title is resolved against context each time the returned content composes; label becomes the
 * inner Text.
 */
public fun ActionButtonContent(
  context: Context,
  onClick: () -> Unit,
  label: String,
): @Composable () -> Unit {
  // The lambda captures context, so the caller's Context is held for as long as this content is
  // kept and recomposed.
  return {
    Column(
      horizontalAlignment =
        CommonAlignments2.CenterHorizontally,
      verticalArrangement =
        Arrangement.Top,
      modifier = Modifier,
    ) {
      // The resolved title goes in first, then the click handler; label appears only through the
      // inner Text.
      ImageIcon(
        TextResources.text(ResourceBundles.shared, StringKeys.primaryActionTitle)
          .resolve(context),
        onClick,
        content = { Text(text = label) },
      )
    }
  }
}

/**
 * Same layout as ActionButtonContent, but resolves the secondary action title.
 */
public fun SecondaryActionButtonContent(
  context: Context,
  onClick: () -> Unit,
  label: String,
): @Composable () -> Unit {
  return {
    Column(
      horizontalAlignment =
        CommonAlignments2.CenterHorizontally,
      verticalArrangement =
        Arrangement.Top,
      modifier = Modifier,
    ) {
      // Only the string key differs from ActionButtonContent, so any layout change there must be
      // repeated here to keep both buttons alike.
      ImageIcon(
        TextResources.text(ResourceBundles.shared, StringKeys.secondaryActionTitle)
          .resolve(context),
        onClick,
        content = { Text(text = label) },
      )
    }
  }
}
