/*
 * When executed, calls onUserChanged on the repository's syncWorker.
 */
package com.syvinor.shake.internal

internal class PeriodicSyncCoroutine(private val repository: SyncRepository) {
    suspend fun execute() {
        val useCase = repository.syncWorker
        useCase.onUserChanged()
    }
}
