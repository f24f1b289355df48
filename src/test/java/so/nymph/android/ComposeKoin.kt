package so.nymph.android

import androidx.compose.runtime.CompositionLocal
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope

/**
 * koin-compose keeps the first Koin it saw as the default of its composition locals; each
 * Robolectric test starts a new application (and Koin), so tests that compose getKoin() point the
 * defaults at the current Koin first.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
fun resetComposeKoin() {
    for (local in listOf<CompositionLocal<*>>(LocalKoinApplication, LocalKoinScope)) {
        val holder = CompositionLocal::class.java.getMethod("getDefaultValueHolder\$runtime").invoke(local)
        val wrapper = holder.javaClass.methods.first { it.name == "readValue" }.invoke(holder, null)
        (wrapper as ComposeContextWrapper<*>).resetValue()
    }
}
