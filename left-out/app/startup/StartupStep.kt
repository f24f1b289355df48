package app.startup

import app.realtime.RealtimeRepositoryImpl

class StartupStep(private val owner: AppStartupScope) {

    suspend operator fun invoke() {
        val result = owner.appInitializeUseCase(Unit)
        if (result.isFailure) {
            // A failed initialization does not stop the realtime repository from starting.
        }
        (owner.realtimeRepository as RealtimeRepositoryImpl).start()
    }
}
