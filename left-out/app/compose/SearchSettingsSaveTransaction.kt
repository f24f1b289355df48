/*
 * Packs three jobs into one (Any?) -> Unit value, picked by mode, and reuses seven untyped fields
 * whose meaning depends on that mode. Mode 0 takes a fling velocity, computes a tick target for a
 * slider's float state with TickSnapping.snapToTick, and then either launches a snap animation or
 * calls a finish callback. Mode 1, built by the Placeable constructor, computes where a content
 * Placeable goes beside an anchor and pulls it back inside the given bounds. Mode 2 rewrites the
 * six like-filter tables and any other mode rewrites the six search tables, each by clearing the
 * table and then inserting the given ids.
 */
package app.compose

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Density
import app.data.interest.DatabaseHolder
import app.data.interest.NomenclatureRepository
import app.database.binders.StringBinder
import app.database.emitters.ConstantsHolder
import app.database.queries.TableNameEmitter
import app.database.queries.TableNameEmitter2
import app.dating.DatingComposition
import app.dating.DatingIntention
import app.dating.Desire
import app.dating.RelationshipStyle
import app.dating.RolePreference
import app.dating.Sexuality
import app.dimens.Dimensions
import app.dispatch.TransactionScope
import app.rounding.Rounding
import app.widgets.WidgetDefaults
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every field is read back in invoke through an unchecked cast, so a field holding the wrong type
 * for the chosen mode fails with ClassCastException only when invoke runs, not at construction.
 */
class SearchSettingsSaveTransaction : (Any?) -> Unit {
    /**
     * Picks the branch in invoke: 0 is the slider snap, 1 is placement, 2 is the like-filter
     * write, and any other value is the search write.
     */
    val mode: Int
    /**
     * Holds the slider's MutableFloatState in mode 0, offsetY in mode 1, and the DatabaseHolder or
     * NomenclatureRepository in the write modes.
     */
    val filtersSource: Any?
    val desireIds: Any?
    val datingIntentionIds: Any?
    val rolePreferenceIds: Any?
    val relationshipStyleIds: Any?
    val sexualityIds: Any?
    val datingCompositionIds: Any?

    constructor(
        filtersSource: Any?,
        desireIds: List<*>,
        datingIntentionIds: Any?,
        rolePreferenceIds: Any?,
        relationshipStyleIds: Any?,
        sexualityIds: Any?,
        datingCompositionIds: Any?,
        mode: Int
    ) {
        // Arguments are stored as given, so the caller must pass types that match mode. For
        // example, mode 2 needs a DatabaseHolder and lists of Desire, DatingIntention,
        // RolePreference, RelationshipStyle, Sexuality and DatingComposition, in that order.
        this.mode = mode
        this.filtersSource = filtersSource
        this.desireIds = desireIds
        this.datingIntentionIds = datingIntentionIds
        this.rolePreferenceIds = rolePreferenceIds
        this.relationshipStyleIds = relationshipStyleIds
        this.sexualityIds = sexualityIds
        this.datingCompositionIds = datingCompositionIds
    }

    constructor(
        content: Placeable,
        measureScope: MeasureScope,
        anchor: Placeable,
        offsetY: MutableFloatState,
        offsetX: MutableFloatState,
        maxX: MutableFloatState,
        minY: MutableFloatState
    ) {
        // Mode is fixed at 1, and the parameters land in fields named for the write modes: content
        // in desireIds, measureScope in datingIntentionIds, anchor in rolePreferenceIds, and the
        // four bound states in filtersSource, relationshipStyleIds, sexualityIds and
        // datingCompositionIds.
        this.mode = 1
        this.desireIds = content
        this.datingIntentionIds = measureScope
        this.rolePreferenceIds = anchor
        this.filtersSource = offsetY
        this.relationshipStyleIds = offsetX
        this.sexualityIds = maxX
        this.datingCompositionIds = minY
    }

    override fun invoke(argument: Any?) {
        when (this.mode) {
            0 -> {
                // The argument is read as a velocity and handed unchanged to the animation; it
                // plays no part in choosing the target.
                val velocity = (argument as Number).toFloat()
                val current = (this.filtersSource as MutableFloatState).floatValue
                // Mode 0 expects desireIds to hold the tick list and the next two fields to hold
                // FloatRefs. Their element values are read when invoke runs, not when the object
                // was built.
                val target = TickSnapping.snapToTick(
                    current,
                    this.desireIds as List<*>,
                    (this.datingIntentionIds as Ref.FloatRef).element,
                    (this.rolePreferenceIds as Ref.FloatRef).element
                )
                // The comparison is exact float equality. If current is 0.42 and the target is
                // 0.5, a SnapAnimation from 0.42 to 0.5 is launched with the velocity and
                // callback. If current is already 0.5, the callback runs at once, but only when
                // the slider is not dragging, so an equal value mid-drag does nothing.
                if (current != target) {
                    (this.relationshipStyleIds as CoroutineScope).launch(
                        block = SnapAnimation(
                            this.sexualityIds as SliderDragState,
                            current,
                            target,
                            velocity,
                            this.datingCompositionIds as (() -> Unit)?,
                            null
                        )
                    )
                } else if (!((this.sexualityIds as SliderDragState).isDragging.value as Boolean)) {
                    (this.datingCompositionIds as (() -> Unit)?)?.invoke()
                }
            }
            1 -> {
                // Mode 1 receives the placement scope, and the MeasureScope doubles as the Density
                // used for every dp-to-px conversion below.
                val scope = argument as Placeable.PlacementScope
                val content = this.desireIds as Placeable
                val density: Density = this.datingIntentionIds as MeasureScope
                var wide = true
                // The check uses <=, so a content width exactly equal to the compact width still
                // takes the compact offsets.
                if (content.width <= with(density) { Dimensions.compactWidth.roundToPx() }) {
                    wide = false
                }
                val horizontalOffset = if (wide) WidgetDefaults.wideHorizontalOffset else WidgetDefaults.compactOffset
                val verticalOffset = if (wide) WidgetDefaults.wideVerticalOffset else WidgetDefaults.compactOffset
                val anchor = this.rolePreferenceIds as Placeable
                // The anchor goes to scope.g at the origin, and the content coordinates below are
                // relative to that point.
                scope.g(anchor, 0, 0)
                // x starts the content the horizontal offset past the anchor's right edge. y
                // centres the content on the line y = 0 and then adds the vertical offset. Integer
                // division truncates, so a height of 41 gives -20.
                val x = with(density) { horizontalOffset.roundToPx() } + anchor.width
                val centeredY = -content.height / 2
                val y = with(density) { verticalOffset.roundToPx() } + centeredY
                // top and right are the content's edges after adding offsetY and offsetX to the
                // local y and x, so they can be compared with the minY and maxX bounds.
                val top = (this.filtersSource as MutableFloatState).floatValue + y
                val right = (this.relationshipStyleIds as MutableFloatState).floatValue + x + content.width
                // A negative overflowX means the right edge passes maxX, and a negative overflowY
                // means the top lies above minY. For example, maxX 300, offsetX 200, x 60 and
                // width 80 give right 340 and overflowX -40, so x becomes 20. Likewise offsetY 10,
                // y -30 and minY 0 give top -20, so y becomes -10.
                val overflowX = (this.sexualityIds as MutableFloatState).floatValue - right
                val overflowY = top - (this.datingCompositionIds as MutableFloatState).floatValue
                // Shift the content back inside the bounds where it overflows
                scope.g(
                    content,
                    if (overflowX < 0.0f) x + Rounding.roundToInt(overflowX) else x,
                    if (overflowY < 0.0f) y - Rounding.roundToInt(overflowY) else y
                )
            }
            // Mode 2 and the fallback branch both read the argument as a TransactionScope and
            // differ only in which set of tables they rewrite.
            2 -> writeFilters(argument as TransactionScope)
            else -> writeSearch(argument as TransactionScope)
        }
    }

    /**
     * Replaces the saved like filters category by category, in the order desire, dating intention,
     * role preference, relationship style, sexuality and dating composition. Each table loses
     * every row before one row per item id is inserted, so it ends up holding exactly the given
     * list. An empty list leaves its table empty.
     */
    private fun writeFilters(transaction: TransactionScope) {
        val holder = this.filtersSource as DatabaseHolder

        // A fresh repository is fetched from the holder for every statement. Each execute is
        // followed by notifyQueries with the same numeric identifier and a table-name value, so a
        // category with N items sends N+1 notifications.
        var filterQueries = holder.getRepository()
        filterQueries.driver.execute(685395619, "DELETE FROM LikeFiltersDesireEntity", null)
        filterQueries.notifyQueries(685395619, TableNameEmitter.LIKE_FILTERS_DESIRE_ENTITY)

        val desires = this.desireIds as List<Desire>
        // INSERT OR REPLACE makes an id that conflicts with a row under the table's unique key
        // replace that row instead of raising an error, so a repeated id in the list does not stop
        // the write.
        for (i in desires) {
            val queries = holder.getRepository()
            queries.driver.execute(
                190839462,
                "INSERT OR REPLACE INTO LikeFiltersDesireEntity (desire_id)\nVALUES (?)",
                StringBinder(i.id, 6)
            )
            queries.notifyQueries(190839462, TableNameEmitter.LIKE_FILTERS_DESIRE_ENTITY_ALT)
        }

        filterQueries = holder.getRepository()
        filterQueries.driver.execute(-241867112, "DELETE FROM LikeFiltersDatingIntentionEntity", null)
        filterQueries.notifyQueries(-241867112, TableNameEmitter.LIKE_FILTERS_DATING_INTENTION_ENTITY)

        val intentions = this.datingIntentionIds as List<DatingIntention>
        for (i in intentions) {
            val queries = holder.getRepository()
            queries.driver.execute(
                14304037,
                "INSERT OR REPLACE INTO LikeFiltersDatingIntentionEntity (dating_intention_id)\nVALUES (?)",
                StringBinder(i.id, 5)
            )
            queries.notifyQueries(14304037, TableNameEmitter.LIKE_FILTERS_DATING_INTENTION_ENTITY_ALT)
        }

        filterQueries = holder.getRepository()
        filterQueries.driver.execute(-1727900004, "DELETE FROM LikeFiltersRolePreferenceEntity", null)
        filterQueries.notifyQueries(-1727900004, TableNameEmitter.LIKE_FILTERS_ROLE_PREFERENCE_ENTITY)

        // Only each item's id is bound and stored; no other property of the RolePreference reaches
        // the table.
        val rolePreferences = this.rolePreferenceIds as List<RolePreference>
        for (i in rolePreferences) {
            val queries = holder.getRepository()
            queries.driver.execute(
                789666189,
                "INSERT OR REPLACE INTO LikeFiltersRolePreferenceEntity (role_preference_id)\nVALUES (?)",
                StringBinder(i.id, 8)
            )
            queries.notifyQueries(789666189, TableNameEmitter2.likeFiltersRolePreference)
        }

        filterQueries = holder.getRepository()
        filterQueries.driver.execute(501932288, "DELETE FROM LikeFiltersRelationshipStyleEntity", null)
        filterQueries.notifyQueries(501932288, TableNameEmitter.LIKE_FILTERS_RELATIONSHIP_STYLE_ENTITY)

        val relationshipStyles = this.relationshipStyleIds as List<RelationshipStyle>
        for (i in relationshipStyles) {
            val queries = holder.getRepository()
            queries.driver.execute(
                -1738602179,
                "INSERT OR REPLACE INTO LikeFiltersRelationshipStyleEntity (relationship_style_id)\nVALUES (?)",
                StringBinder(i.id, 7)
            )
            queries.notifyQueries(-1738602179, TableNameEmitter2.likeFiltersRelationshipStyle)
        }

        filterQueries = holder.getRepository()
        filterQueries.driver.execute(663784110, "DELETE FROM LikeFiltersSexualityEntity", null)
        filterQueries.notifyQueries(663784110, TableNameEmitter.LIKE_FILTERS_SEXUALITY_ENTITY)

        val sexualities = this.sexualityIds as List<Sexuality>
        for (i in sexualities) {
            val queries = holder.getRepository()
            queries.driver.execute(
                -2109586408,
                "INSERT OR REPLACE INTO LikeFiltersSexualityEntity (sexuality_id)\nVALUES (?)",
                StringBinder(i.id, 9)
            )
            queries.notifyQueries(-2109586408, TableNameEmitter2.likeFiltersSexuality)
        }

        filterQueries = holder.getRepository()
        filterQueries.driver.execute(1409689401, "DELETE FROM LikeFiltersDatingCompositionEntity", null)
        filterQueries.notifyQueries(1409689401, ConstantsHolder.LIKE_FILTERS_DATING_COMPOSITION)

        // Dating composition is handled last, so listeners of the earlier tables have already been
        // notified by the time this table is cleared.
        val compositions = this.datingCompositionIds as List<DatingComposition>
        for (i in compositions) {
            val queries = holder.getRepository()
            queries.driver.execute(
                1178916515,
                "INSERT OR REPLACE INTO LikeFiltersDatingCompositionEntity (dating_composition_id)\nVALUES (?)",
                StringBinder(i.id, 4)
            )
            queries.notifyQueries(1178916515, TableNameEmitter.LIKE_FILTERS_DATING_COMPOSITION_ENTITY)
        }
    }

    /**
     * Runs the same delete-then-insert sequence as writeFilters, in the same category order, but
     * against the six Search tables and through the NomenclatureRepository's queries. The search
     * settings and the like filters therefore live in separate tables.
     */
    private fun writeSearch(transaction: TransactionScope) {
        val repo = this.filtersSource as NomenclatureRepository

        // As in writeFilters, getQueries is called again before every statement, and each
        // statement's identifier is reused for its notifyQueries call.
        var searchQueries = repo.getQueries()
        searchQueries.driver.execute(1857669155, "DELETE FROM SearchDesireEntity", null)
        searchQueries.notifyQueries(1857669155, TableNameEmitter.SEARCH_DESIRE_ENTITY)

        val desires = this.desireIds as List<Desire>
        for (i in desires) {
            val q = repo.getQueries()
            q.driver.execute(
                -1746582086,
                "INSERT OR REPLACE INTO SearchDesireEntity (desire_id)\nVALUES (?)",
                StringBinder(i.id, 13)
            )
            q.notifyQueries(-1746582086, TableNameEmitter2.searchDesire)
        }

        searchQueries = repo.getQueries()
        searchQueries.driver.execute(-1312383720, "DELETE FROM SearchDatingIntentionEntity", null)
        searchQueries.notifyQueries(-1312383720, TableNameEmitter.SEARCH_DATING_INTENTION_ENTITY)

        val intentions = this.datingIntentionIds as List<DatingIntention>
        for (i in intentions) {
            val q = repo.getQueries()
            q.driver.execute(
                1406545553,
                "INSERT OR REPLACE INTO SearchDatingIntentionEntity (dating_intention_id)\nVALUES (?)",
                StringBinder(i.id, 12)
            )
            q.notifyQueries(1406545553, TableNameEmitter2.searchDatingIntention)
        }

        searchQueries = repo.getQueries()
        searchQueries.driver.execute(177229852, "DELETE FROM SearchRolePreferenceEntity", null)
        searchQueries.notifyQueries(177229852, TableNameEmitter.SEARCH_ROLE_PREFERENCE_ENTITY)

        val rolePreferences = this.rolePreferenceIds as List<RolePreference>
        for (i in rolePreferences) {
            val q = repo.getQueries()
            q.driver.execute(
                141840545,
                "INSERT OR REPLACE INTO SearchRolePreferenceEntity (role_preference_id)\nVALUES (?)",
                StringBinder(i.id, 15)
            )
            q.notifyQueries(141840545, TableNameEmitter2.searchRolePreference)
        }

        searchQueries = repo.getQueries()
        searchQueries.driver.execute(-1767344256, "DELETE FROM SearchRelationshipStyleEntity", null)
        searchQueries.notifyQueries(-1767344256, TableNameEmitter.SEARCH_RELATIONSHIP_STYLE_ENTITY)

        val relationshipStyles = this.relationshipStyleIds as List<RelationshipStyle>
        for (i in relationshipStyles) {
            val q = repo.getQueries()
            q.driver.execute(
                470665641,
                "INSERT OR REPLACE INTO SearchRelationshipStyleEntity (relationship_style_id)\nVALUES (?)",
                StringBinder(i.id, 14)
            )
            q.notifyQueries(470665641, TableNameEmitter2.searchRelationshipStyle)
        }

        searchQueries = repo.getQueries()
        searchQueries.driver.execute(1937220654, "DELETE FROM SearchSexualityEntity", null)
        searchQueries.notifyQueries(1937220654, TableNameEmitter.SEARCH_SEXUALITY_ENTITY)

        val sexualities = this.sexualityIds as List<Sexuality>
        for (i in sexualities) {
            val q = repo.getQueries()
            q.driver.execute(
                230568068,
                "INSERT OR REPLACE INTO SearchSexualityEntity (sexuality_id)\nVALUES (?)",
                StringBinder(i.id, 16)
            )
            q.notifyQueries(230568068, TableNameEmitter2.searchSexuality)
        }

        searchQueries = repo.getQueries()
        searchQueries.driver.execute(-1711554375, "DELETE FROM SearchDatingCompositionEntity", null)
        searchQueries.notifyQueries(-1711554375, TableNameEmitter.SEARCH_DATING_COMPOSITION_ENTITY)

        val compositions = this.datingCompositionIds as List<DatingComposition>
        // Each composition contributes only its id. An empty list leaves
        // SearchDatingCompositionEntity with no rows after the delete above.
        for (i in compositions) {
            val q = repo.getQueries()
            q.driver.execute(
                -906782961,
                "INSERT OR REPLACE INTO SearchDatingCompositionEntity (dating_composition_id)\nVALUES (?)",
                StringBinder(i.id, 11)
            )
            q.notifyQueries(-906782961, TableNameEmitter2.searchDatingComposition)
        }
    }
}
