/*
 * Emits one text label, choosing between PreferenceHelper.label and UiComposables.label by kind,
 * using the text and change flags captured at construction.
 */
package app.paywall

import androidx.compose.runtime.Composer
import app.document.pipeline.PreferenceHelper
import app.ui.compose.AppEventsUtils
import app.ui.components.UiComposables
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class LabelComposable(
  val text: String,
  val changedFlags: Int,
  val kind: Int,
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
  override fun invoke(
    composer: Composer?,
    p2: Int,
  ) {
    when (kind) {
      0 -> {
        // The captured flags get bit 0x1 set before updateChangedFlags, so 0 becomes 1 and 6
        // becomes 7.
        PreferenceHelper.label(text, composer, AppEventsUtils.updateChangedFlags(changedFlags or 0x1))
      }

      else -> {
        UiComposables.label(text, composer, AppEventsUtils.updateChangedFlags(changedFlags or 0x1))
      }
    }
  }
}
