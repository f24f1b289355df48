package app.onboarding

import app.dating.SearchSettings

/**
 * Holds the settings as given; UpdateSearchSettingsUseCase clamps the ages and distance before
 * sending.
 */
data class UpdateSearchSettingsParameters(val searchSettings: SearchSettings)
