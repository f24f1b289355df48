package app.account

import app.dating.DatingComposition
import app.dating.Desire
import app.dating.GenderInfo
import app.dating.Sexuality

/** The backend's option lists (compositions, genders, desires, ...), cached locally. */
interface NomenclatureRepository {
    suspend fun getDatingCompositions(fromRemotely: Boolean): List<DatingComposition>
    suspend fun getDesires(fromRemotely: Boolean): List<Desire>
    suspend fun getGenders(fromRemotely: Boolean): List<GenderInfo>
    suspend fun getSexualities(fromRemotely: Boolean): List<Sexuality>
}
