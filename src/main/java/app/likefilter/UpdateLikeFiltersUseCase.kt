/*
 * Normalizes a full LikeFilters value and persists it through LikeFiltersEditor. The ages are
 * bounded and the distance is capped. A new LikeFilters then copies the other fields unchanged,
 * and toProto converts it for saveProtoFilters.
 */
package app.likefilter

import app.account.LikeFiltersEditor
import app.mapping.toProto
import app.dating.LikeFilters
import app.events.EventDispatcherBase
import app.ui.components.UiComposables
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.math.max
import kotlin.math.min

class UpdateLikeFiltersUseCase constructor(

    dispatcher: CoroutineDispatcher,
    private val likeFiltersRepository: LikeFiltersEditor

):EventDispatcherBase<UpdateLikeFiltersParameters, Unit>(dispatcher){

    override suspend fun execute(parameters: UpdateLikeFiltersParameters) {

        with(parameters.likeFilters){

            // Clamp ages to 18..100 and the distance to the locale's limit before saving
            val minAge = min(max(this.minAge, 18), this.maxAge)
            // maxAge is compared with the unclamped minAge. Min 16 and max 30 give 18..30, while
            // min 16 and max 10 give a minimum of 10 and a maximum of 16.
            val maxAge = max(min(this.maxAge, 100), this.minAge)
            // Distances below 1, such as 0, become 1. Other values are capped at the locale limit,
            // so with a limit L, any value above L is saved as L.
            val maxDistance = if(this.maxDistance >=1) min(this.maxDistance, UiComposables.distanceLimitForLocale()) else 1

            likeFiltersRepository.saveProtoFilters(

                likeFilters = (
                    LikeFilters(
                        minAge = minAge,
                        maxAge = maxAge,
                        maxDistance = maxDistance,
                        location = location,
                        datingCompositions = datingCompositions,
                        datingIntentions = datingIntentions,
                        rolePreferences = rolePreferences,
                        relationshipStyles = relationshipStyles,
                        desires = desires,
                        sexualities = sexualities
                    )
                ).toProto()

            )
        }

    }

}
