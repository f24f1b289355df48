package app.usecase

import api.UserApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import so.nymph.core.data.protobuf.user.GetSelfResponseProto

/** Loads the signed-in user's own profile (GET /users/self) ahead of the main tabs and keeps it. */
class PrefetchUserData(private val userApi: UserApi) {
    private val _self = MutableStateFlow<GetSelfResponseProto?>(null)
    val self: StateFlow<GetSelfResponseProto?> = _self.asStateFlow()

    suspend operator fun invoke(parameters: Unit): Result<GetSelfResponseProto> =
        runCatching { userApi.getSelf() }.onSuccess { _self.value = it }
}
