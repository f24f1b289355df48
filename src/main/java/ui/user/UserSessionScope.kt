/*
 * Watches the logged-in state and, whenever it turns true, fetches the current user and hands it
 * to a callback. distinctUntilChanged collapses repeated equal states, so consecutive true values
 * trigger only one fetch. A failed fetch invokes nothing.
 */
package ui.user

import app.partner.CurrentUserParameters
import app.partner.GetCurrentUserUseCase
import org.koin.core.Koin
import app.dating.User
import app.onboarding.IsUserLoggedInFlowUseCase
import org.koin.core.context.GlobalContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.component.KoinComponent
import kotlin.coroutines.CoroutineContext

/**
 * Fetches the current user each time the user becomes logged in.
 */
internal class UserSessionScope(
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    private val isUserLoggedInFlowUseCase: IsUserLoggedInFlowUseCase,
) : CoroutineScope, KoinComponent {
    override fun getKoin(): Koin = GlobalContext.get()

    /**
     * Each read creates a new Job, so every observeCurrentUser call launches under its own Job on
     * Dispatchers.IO.
     */
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.IO

    fun observeCurrentUser(onUserRetrieved: (User) -> Unit) {
        isUserLoggedInFlowUseCase
            .observe()
            .distinctUntilChanged()
            .onEach {
                if (it) {
                    val result: Result<User> = getCurrentUserUseCase.run(CurrentUserParameters(false))
                    if (result.isSuccess) {
                        // isSuccess was checked first, so getOrThrow returns the user; the
                        // callback runs on an IO thread.
                        onUserRetrieved.invoke(result.getOrThrow())
                    }
                }
            }.launchIn(this)
    }
}
