package app.account

import app.dating.SearchSettings

/** The user's search settings as the backend keeps them. */
interface SearchRepository {
    suspend fun fetchSearchSettings(): SearchSettings
}
