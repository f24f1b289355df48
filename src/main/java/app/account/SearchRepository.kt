package app.account

import app.dating.SearchSettings
import app.swipe.NextPage
import so.nymph.core.data.protobuf.search.UpdateSearchSettingsRequestProto

/** The user's search settings as the backend keeps them, the users to swipe, page by page, and boosts. */
interface SearchRepository {
    suspend fun fetchSearchSettings(): SearchSettings

    /** The next page of users to swipe; [resetPageToken] starts again from the first page. */
    suspend fun loadUsers(resetPageToken: Boolean): NextPage

    suspend fun updateSearchSettings(body: UpdateSearchSettingsRequestProto): SearchSettings

    suspend fun postBoost(value: Int)
}
