/*
 * Holds the arguments of one call to either StateContent or SelectionList and replays that call
 * when invoked with a Composer, so a single class serves two composables. Each constructor fills
 * the shared fields with its own argument types and sets kind. invoke then casts the fields back
 * to the types that kind implies before making the call. The fields are set once and never change,
 * so every invocation repeats the same arguments.
 */
package app.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import model.PanelContent
import options.SelectionList
import panel.StateContent
import ui.PanelState

class ComposableLambdaAdapter : Lambda<Unit>, Function2<Composer, Int, Unit> {
    // 0 restarts StateContent, any other value restarts SelectionList
    val kind: Int
    /**
     * Holds a Modifier when kind is 0 and the item List otherwise; invoke casts it to match kind,
     * so a value of the wrong type fails with a ClassCastException.
     */
    val modifierOrItems: Any?
    val firstFlag: Boolean
    /**
     * Holds a PanelState when kind is 0 and the title String otherwise.
     */
    val stateOrTitle: Any?
    val secondFlag: Boolean
    val firstAction: () -> Unit
    /**
     * Holds a PanelContent when kind is 0 and the one-argument select callback otherwise.
     */
    val contentOrSelect: Any?
    val lastCallback: Function<Unit>
    val secondAction: () -> Unit
    val changedFlags: Int
    val defaultFlags: Int

    /**
     * Builds the list variant: kind becomes 1, and only the else branch of invoke reads these
     * values.
     */
    constructor(
        items: List<*>,
        firstFlag: Boolean,
        title: String,
        secondFlag: Boolean,
        firstAction: () -> Unit,
        onSelect: Function1<*, Unit>,
        onItemAction: Function2<*, *, Unit>,
        secondAction: () -> Unit,
        changedFlags: Int,
        defaultFlags: Int
    ) : super(2) {
        kind = 1
        modifierOrItems = items
        this.firstFlag = firstFlag
        stateOrTitle = title
        this.secondFlag = secondFlag
        this.firstAction = firstAction
        contentOrSelect = onSelect
        lastCallback = onItemAction
        this.secondAction = secondAction
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * Builds the panel variant: kind becomes 0, and the stored values are passed to StateContent
     * in the same order.
     */
    constructor(
        modifier: Modifier,
        state: PanelState,
        content: PanelContent,
        firstFlag: Boolean,
        secondFlag: Boolean,
        firstAction: () -> Unit,
        secondAction: () -> Unit,
        lastAction: () -> Unit,
        changedFlags: Int,
        defaultFlags: Int
    ) : super(2) {
        kind = 0
        modifierOrItems = modifier
        stateOrTitle = state
        contentOrSelect = content
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        this.firstAction = firstAction
        this.secondAction = secondAction
        lastCallback = lastAction
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> StateContent(
                modifierOrItems as Modifier,
                stateOrTitle as PanelState,
                contentOrSelect as PanelContent,
                firstFlag,
                secondFlag,
                firstAction,
                secondAction,
                lastCallback as () -> Unit,
                composer,
                updateChangedFlags(changedFlags or 1),
                defaultFlags
            )

            else -> SelectionList(
                modifierOrItems as List<Any?>,
                firstFlag,
                stateOrTitle as String,
                secondFlag,
                firstAction,
                contentOrSelect as (Any?) -> Unit,
                lastCallback as (Any?, Any?) -> Unit,
                secondAction,
                composer,
                updateChangedFlags(changedFlags or 1),
                defaultFlags
            )
        }
    }
}
