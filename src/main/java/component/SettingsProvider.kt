package component

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/** A class that takes its dependencies from the app's Koin container ([koinContext]). */
interface SettingsProvider : KoinComponent {
    val koinContext: Koin

    override fun getKoin(): Koin = koinContext
}
