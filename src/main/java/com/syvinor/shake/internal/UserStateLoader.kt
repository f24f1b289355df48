package com.syvinor.shake.internal

import kotlinx.coroutines.CoroutineScope

// Loads the view model's state and publishes it
internal class UserStateLoader(private val repository: TicketDetailViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = repository.state
        // loadState suspends here; its result is published only once it returns.
        state.setValue(repository.loadState())
    }
}
