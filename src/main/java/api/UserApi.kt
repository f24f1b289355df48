/*
 * Suspending backend calls on profiles that exchange protobuf messages: saving the signed-in
 * user's photo, birth date and profile, updating location, pausing, becoming a beta tester, and
 * reading oneself or another user by id. While suspended, UserApiClient's calls keep an
 * HttpResponse, a serializer and a ProtoBuf instance in their frames, such as
 * SaveUserContinuation, so a resumed call continues from its saved label.
 */
package api

import so.nymph.core.data.protobuf.user.GetSelfResponseProto
import so.nymph.core.data.protobuf.user.GetUserByIdRequestProto
import so.nymph.core.data.protobuf.user.GetUserByIdResponseProto
import so.nymph.core.data.protobuf.user.PauseRequestProto
import so.nymph.core.data.protobuf.user.PauseResponseProto
import so.nymph.core.data.protobuf.user.SaveBirthDateRequestProto
import so.nymph.core.data.protobuf.user.SaveBirthDateResponseProto
import so.nymph.core.data.protobuf.user.SavePhotoRequestProto
import so.nymph.core.data.protobuf.user.SavePhotoResponseProto
import so.nymph.core.data.protobuf.user.SaveUserRequestProto
import so.nymph.core.data.protobuf.user.SaveUserResponseProto
import so.nymph.core.data.protobuf.user.SetBetaTesterResponseProto
import so.nymph.core.data.protobuf.user.UpdateLocationRequestProto
import so.nymph.core.data.protobuf.user.UpdateLocationResponseProto

/** The signed-in user and other users' profiles. */
interface UserApi {
    suspend fun savePhoto(proto: SavePhotoRequestProto): SavePhotoResponseProto
    suspend fun getSelf(): GetSelfResponseProto
    /**
     * Takes no request message, so SetBetaTesterContinuation resumes it with only the frame.
     */
    suspend fun setBetaTester(): SetBetaTesterResponseProto
    suspend fun updateLocation(proto: UpdateLocationRequestProto): UpdateLocationResponseProto
    suspend fun getUserById(proto: GetUserByIdRequestProto): GetUserByIdResponseProto
    suspend fun pause(proto: PauseRequestProto): PauseResponseProto
    suspend fun saveBirthDate(proto: SaveBirthDateRequestProto): SaveBirthDateResponseProto
    suspend fun saveUser(proto: SaveUserRequestProto): SaveUserResponseProto
}
