package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

/**
 * View model base: intents go through [handleIntent]; [supervisorScope] lives as long as the view
 * model and a failing child does not cancel the others. KoinComponent lets subclasses inject().
 */
abstract class BaseViewModel<I> : ViewModel(), KoinComponent {

    val supervisorScope: CoroutineScope by lazy {
        CoroutineScope(viewModelScope.coroutineContext + SupervisorJob(viewModelScope.coroutineContext[Job]))
    }

    abstract suspend fun handleIntent(intent: I)

    /** Handles [intent] in the view model's scope (for callers outside coroutines). */
    fun send(intent: I): Job = viewModelScope.launch { handleIntent(intent) }
}
