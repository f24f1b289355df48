/*
 * Four suspending backend calls, each taking at most one protobuf request message: reading and
 * updating search settings, posting a boost, and fetching users page by page.
 */
package api

import so.nymph.core.data.protobuf.common.PaginationRequestProto
import so.nymph.core.data.protobuf.search.GetSearchSettingsResponseProto
import so.nymph.core.data.protobuf.search.PostBoostRequestProto
import so.nymph.core.data.protobuf.search.PostBoostResponseProto
import so.nymph.core.data.protobuf.search.UpdateSearchSettingsRequestProto
import so.nymph.core.data.protobuf.search.UpdateSearchSettingsResponseProto
import so.nymph.core.data.protobuf.user.UsersListProto

/** The backend's search calls: settings, paged users to swipe, and boosts. */
interface SearchApi {
    suspend fun getSearchSettings(): GetSearchSettingsResponseProto

    /**
     * The pagination message picks the page; the result is a bare user list rather than a response
     * wrapper.
     */
    suspend fun searchUsers(paginationRequest: PaginationRequestProto): UsersListProto

    suspend fun postBoost(request: PostBoostRequestProto): PostBoostResponseProto

    suspend fun updateSearchSettings(request: UpdateSearchSettingsRequestProto): UpdateSearchSettingsResponseProto
}
