/*
 * Suspend function object whose call just runs b on its repository, ignoring the scope.
 */
package app.modules

import kotlinx.coroutines.CoroutineScope

class ActionCoroutine(val repository: f1.p3) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repository.b()
    }
}
