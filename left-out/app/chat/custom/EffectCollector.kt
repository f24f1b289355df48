package app.chat.custom

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import handlers.ReportEffectHandler
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the screen's one-off effects for as long as the composition runs.
 */
class EffectCollector(
        private val owner: UserReportScreen,
        private val context: Context,
        private val launcher: ManagedActivityResultLauncher<*, *>
) : suspend CoroutineScope.() -> Unit {

    /**
     * Collecting a SharedFlow never completes normally, so this runs until the launching effect is
     * cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = owner._effects
        flow.collect(ReportEffectHandler(context, owner, launcher, 2))
    }
}
