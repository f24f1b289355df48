package account

import app.account.SearchRepository
import app.account.SearchSettingsRepositoryImpl
import app.dating.SearchSettings
import kotlinx.coroutines.flow.StateFlow

/** The search settings kept on the device, now and after each save. */
class GetSearchSettingsFlowUseCase(private val searchRepository: SearchRepository) {
    operator fun invoke(): StateFlow<SearchSettings> = (searchRepository as SearchSettingsRepositoryImpl).searchSettingsFlow
}
