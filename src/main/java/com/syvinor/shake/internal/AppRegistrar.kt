/*
 * Registers the app by calling the issue-tracking apps endpoint and records the result in
 * AppContextProvider and in two persistent boolean storages. A success marks the app registered
 * and not archived. A 404 marks it registered and archived but still returns false. Any other
 * status or exception is only logged, so true comes back only from the success path.
 */
package com.syvinor.shake.internal

import retrofit2.HttpException

internal class AppRegistrar(
    private val shakeApi: ShakeApi,
    private val registeredStorage: DatingCompositionsEvent<Boolean>,
    private val archivedStorage: DatingCompositionsEvent<Boolean>
) : AppRegistrationRepository {

    override suspend fun register(): Boolean {
        var success = false
        try {
            Analytics.log("Registering app...")

            val response = shakeApi.fetchIssueTrackingApps()
            if (response.isSuccessful) {
                Analytics.logInfo("App registered successfully.")

                AppContextProvider.setArchived(false)
                AppContextProvider.setRegistered(true)

                // The storages are written after the in-memory flags, so if a save throws, the
                // flags are already set while the caught exception makes the method return false.
                archivedStorage.save(false)
                registeredStorage.save(true)

                success = true
            } else if (response.code() == 404) {
                Analytics.logWarning("App is archived. ${HttpException(response).message}")

                AppContextProvider.setArchived(true)
                AppContextProvider.setRegistered(true)

                archivedStorage.save(true)
                registeredStorage.save(true)
            } else {
                Analytics.logError("Failed to register app. ${HttpException(response).message}")
            }
        } catch (e: Exception) {
            Analytics.logError("Failed to register app. ${e.message}")
        }

        return success
    }
}
