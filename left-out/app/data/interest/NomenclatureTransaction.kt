/*
 * Rewrites the contents of one lookup table as a function of TransactionScope. Callers build it
 * with a repository, an item list and a case index, then hand it on as a (TransactionScope) ->
 * Unit. When invoked, it writes through the repository's lazily created queries rather than
 * through the scope. Each case deletes all rows of its table, then inserts every item, notifying
 * that table's listeners after each statement. The items list must hold the element type that its
 * case casts to.
 */
package app.data.interest

import app.dating.DatingComposition
import app.dating.DatingIntention
import app.dating.Desire
import app.dating.GenderInfo
import app.dating.Location
import app.dating.RelationshipStyle
import app.dating.RolePreference
import app.dating.Sexuality
import y6.TransactionScope

/**
 * Transaction body that clears one nomenclature table, selected by [caseIndex],
 * and refills it with [items].
 */
class NomenclatureTransaction(
    private val repository: DatingCompositionRepository,
    private val items: List<Any>,
    private val caseIndex: Int,
) : (TransactionScope) -> Unit {
    /**
     * The scope is passed on, but no statement in writeNomenclatures reads it.
     */
    override fun invoke(transaction: TransactionScope) = writeNomenclatures(transaction)

    private fun writeNomenclatures(transaction: TransactionScope) {
        // Cases 0 to 7 pick DatingComposition, DatingIntention, Desire, Gender, Location,
        // RelationshipStyle, ReportReason and RolePreference, and any other value, negatives
        // included, clears and refills Sexuality. For example, caseIndex 4 expects Location items,
        // while caseIndex 9 expects Sexuality items.
        when (caseIndex) {
            0 -> {
                repository.queries.apply {
                    // Deleting first means only the given items remain afterwards, and an empty
                    // items list leaves the table empty.
                    driver.execute(-317334783, "DELETE FROM DatingComposition", null)
                    // A notification follows the delete and each insert, so three items give four
                    // notifications for this table.
                    notifyQueries(-317334783) { emit -> emit("DatingComposition") }
                    (items as List<DatingComposition>).forEach {
                        // The cast to List<DatingComposition> is unchecked, so a list of another
                        // type fails with ClassCastException only when an element's property is
                        // read. INSERT OR REPLACE means that items clashing on a unique key keep
                        // only the last one written.
                        driver.execute(267037143, "INSERT OR REPLACE INTO DatingComposition\nVALUES(?, ?, ?)") {
                            // VALUES names no columns, so the bind positions must follow the
                            // table's declared column order.
                            bindString(0, it.id)
                            bindString(1, it.name)
                            bindString(2, it.searchTerm)
                        }
                        notifyQueries(267037143) { emit -> emit("DatingComposition") }
                    }
                }
            }

            1 -> repository.queries.apply {
                driver.execute(1983694595, "DELETE FROM DatingIntention", null)
                notifyQueries(1983694595) { emit -> emit("DatingIntention") }
                (items as List<DatingIntention>).forEach {
                    driver.execute(277042009, "INSERT OR REPLACE INTO DatingIntention\nVALUES(?, ?, ?)") {
                        bindString(0, it.id)
                        bindString(1, it.name)
                        bindString(2, it.emoji)
                    }
                    notifyQueries(277042009) { emit -> emit("DatingIntention") }
                }
            }

            2 -> repository.queries.apply {
                driver.execute(-310731669, "DELETE FROM Desire", null)
                notifyQueries(-310731669) { emit -> emit("Desire") }
                (items as List<Desire>).forEach {
                    driver.execute(-1533141006, "INSERT OR REPLACE INTO Desire\nVALUES(?, ?, ?)") {
                        bindString(0, it.id)
                        bindString(1, it.name)
                        bindString(2, it.inverseId)
                    }
                    notifyQueries(-1533141006) { emit -> emit("Desire") }
                }
            }

            3 -> repository.queries.apply {
                driver.execute(-1947966572, "DELETE FROM Gender", null)
                notifyQueries(-1947966572) { emit -> emit("Gender") }
                (items as List<GenderInfo>).forEach {
                    // Gender rows come from GenderInfo items and take only the id and name.
                    driver.execute(-1447407703, "INSERT OR REPLACE INTO Gender\nVALUES(?, ?)") {
                        bindString(0, it.id)
                        bindString(1, it.name)
                    }
                    notifyQueries(-1447407703) { emit -> emit("Gender") }
                }
            }

            4 -> repository.queries.apply {
                driver.execute(-834147168, "DELETE FROM Location", null)
                notifyQueries(-834147168) { emit -> emit("Location") }
                (items as List<Location>).forEach { l ->
                    driver.execute(
                        702571165,
                        "INSERT OR REPLACE INTO Location (latitude, longitude, name)\nVALUES (?, ?, ?)"
                    ) {
                        // Only this insert names its columns, so any Location column it leaves out
                        // gets its default value.
                        bindDouble(0, l.latitude)
                        bindDouble(1, l.longitude)
                        bindString(2, l.name)
                    }
                    notifyQueries(702571165) { emit -> emit("Location") }
                }
            }

            5 -> repository.queries.apply {
                driver.execute(1060113819, "DELETE FROM RelationshipStyle", null)
                notifyQueries(1060113819) { emit -> emit("RelationshipStyle") }
                (items as List<RelationshipStyle>).forEach {
                    driver.execute(1644485745, "INSERT OR REPLACE INTO RelationshipStyle\nVALUES(?, ?)") {
                        bindString(0, it.id)
                        bindString(1, it.name)
                    }
                    notifyQueries(1644485745) { emit -> emit("RelationshipStyle") }
                }
            }

            6 -> repository.queries.apply {
                driver.execute(-823157987, "DELETE FROM ReportReason", null)
                notifyQueries(-823157987) { emit -> emit("ReportReason") }
                (items as List<String>).forEach {
                    // Items here are plain strings; the first column is always given NULL and the
                    // string goes into the second.
                    driver.execute(-863229056, "INSERT OR REPLACE INTO ReportReason\nVALUES(NULL, ?)") {
                        bindString(0, it)
                    }
                    notifyQueries(-863229056) { emit -> emit("ReportReason") }
                }
            }

            7 -> repository.queries.apply {
                driver.execute(-947920401, "DELETE FROM RolePreference", null)
                notifyQueries(-947920401) { emit -> emit("RolePreference") }
                (items as List<RolePreference>).forEach {
                    driver.execute(-1834257703, "INSERT OR REPLACE INTO RolePreference\nVALUES(?, ?, ?)") {
                        bindString(0, it.id)
                        bindString(1, it.name)
                        bindString(2, it.emoji)
                    }
                    notifyQueries(-1834257703) { emit -> emit("RolePreference") }
                }
            }

            else -> repository.queries.apply {
                // Every caseIndex outside 0 to 7 reaches this branch, so an unexpected index
                // rewrites Sexuality.
                driver.execute(1112314260, "DELETE FROM Sexuality", null)
                notifyQueries(1112314260) { emit -> emit("Sexuality") }
                (items as List<Sexuality>).forEach {
                    driver.execute(-1992783028, "INSERT OR REPLACE INTO Sexuality\nVALUES(?, ?)") {
                        bindString(0, it.id)
                        bindString(1, it.name)
                    }
                    notifyQueries(-1992783028) { emit -> emit("Sexuality") }
                }
            }
        }
    }
}
