/*
 * Holds the backend's option lists as plain in-memory fields. Each field starts empty until
 * something assigns a fetched list, and it is replaced whole rather than merged.
 */
package memory

import app.dating.DatingComposition
import app.dating.DatingIntention
import app.dating.Desire
import app.dating.GenderInfo
import app.dating.Location
import app.dating.RelationshipStyle
import app.dating.RolePreference
import app.dating.Sexuality

/** The option lists last fetched from the backend, kept in memory for the app's lifetime. */
class NomenclatureMemoryDataSource {
    @Volatile var datingCompositions: List<DatingComposition> = emptyList()
    @Volatile var datingIntentions: List<DatingIntention> = emptyList()
    @Volatile var relationshipStyles: List<RelationshipStyle> = emptyList()
    @Volatile var rolePreferences: List<RolePreference> = emptyList()
    @Volatile var desires: List<Desire> = emptyList()
    @Volatile var genders: List<GenderInfo> = emptyList()
    @Volatile var locations: List<Location> = emptyList()
    @Volatile var reportReasons: List<String> = emptyList()
    @Volatile var sexualities: List<Sexuality> = emptyList()
}
