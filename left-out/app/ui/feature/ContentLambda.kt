package app.ui.feature

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.document.pipeline.PreferenceHelper
import app.ui.compose.interleaveBits

// Recomposition lambda: calls ApiHelper again with the captured arguments and updated change flags.
fun ContentLambda(modifier: Modifier, value: Long, changed: Int, extra: Int): (Composer, Int) -> Unit =
    { composer, _ ->
        PreferenceHelper.ApiHelper(modifier, value, composer, interleaveBits(changed or 1), extra)
    }
