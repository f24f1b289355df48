package app.account

import app.dating.DatingComposition

/** The backend's option lists (compositions, genders, desires, ...), cached locally. */
interface NomenclatureRepository {
    suspend fun getDatingCompositions(fromRemotely: Boolean): List<DatingComposition>
}
