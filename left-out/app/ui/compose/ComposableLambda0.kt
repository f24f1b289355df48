/*
 * Holds the arguments for one of two composable calls, an enter/exit animation or a dialog with
 * three actions, and replays that call when invoked with a Composer. Each constructor fixes kind
 * and spreads its arguments over shared untyped fields. invoke switches on kind and casts those
 * fields back, so what each field means depends entirely on which constructor ran. Both branches
 * forward changed with bit 0 set through ChangedFlags.update, and pass defaultFlags unchanged.
 */
package app.ui.compose

import animations.EnterExitSupport
import content.VisibilityContent
import dialogs.ActionDialogs
import recompose.ChangedFlags
import androidx.compose.runtime.Composer
import support.Values
import app.chat.Transition
import ui.Modifier

/**
 * Restart lambda: kind 0 re-runs the enter/exit content, any other kind re-runs the action dialog.
 */
class ComposableLambda0 : Function2<Composer, Int, Unit> {
    /**
     * Set to 0 by the transition constructor and to 1 by the dialog constructor; no other value is
     * ever stored.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val modifier: Modifier
    val third: Any?
    val fourth: Any?
    val firstBlock: Function<*>
    /**
     * Null for kind 0. For kind 1 it holds the second action, which sits between firstBlock and
     * lastBlock.
     */
    val extra: Any?
    val lastBlock: Function<*>
    val changed: Int
    val defaultFlags: Int

    /**
     * shouldDispose goes to firstBlock and content goes to lastBlock, which leaves extra null.
     */
    constructor(
        transition: Transition,
        visible: Function1<*, *>,
        modifier: Modifier,
        enter: EnterTransition,
        exit: ExitTransition,
        shouldDispose: Function2<*, *, *>,
        content: VisibilityContent,
        changed: Int,
        defaultFlags: Int,
    ) {
        this.kind = 0
        this.first = transition
        this.second = visible
        this.modifier = modifier
        this.third = enter
        this.fourth = exit
        this.firstBlock = shouldDispose
        this.extra = null
        this.lastBlock = content
        this.changed = changed
        this.defaultFlags = defaultFlags
    }

    /**
     * The four texts fill first to fourth, and the three actions fill firstBlock, extra and
     * lastBlock in call order.
     */
    constructor(
        modifier: Modifier,
        first: String?,
        second: String?,
        third: String?,
        fourth: String?,
        onFirst: Function0<*>,
        onSecond: Function0<*>,
        onThird: Function0<*>,
        changed: Int,
        defaultFlags: Int,
    ) {
        this.kind = 1
        this.modifier = modifier
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.firstBlock = onFirst
        this.extra = onSecond
        this.lastBlock = onThird
        this.changed = changed
        this.defaultFlags = defaultFlags
    }

    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            0 -> {
                val transition = first as Transition
                val visible = second as Function1<*, *>
                val enter = third as EnterTransition
                val exit = fourth as ExitTransition
                val shouldDispose = firstBlock as Function2<*, *, *>
                // extra is always null on this path, because only the transition constructor sets
                // kind 0.
                Values.consume(extra)

                EnterExitSupport.animatedEnterExit(
                    transition,
                    visible,
                    modifier,
                    enter,
                    exit,
                    shouldDispose,
                    lastBlock as VisibilityContent,
                    composer,
                    ChangedFlags.update(changed or 1),
                    defaultFlags
                )
            }

            else -> {
                // Every action is cast to Function0 here; extra is non-null on this path because
                // the dialog constructor takes a non-null onSecond.
                ActionDialogs.actionDialog(
                    modifier,
                    first as String?,
                    second as String?,
                    third as String?,
                    fourth as String?,
                    firstBlock as Function0<*>,
                    extra as Function0<*>,
                    lastBlock as Function0<*>,
                    composer,
                    ChangedFlags.update(changed or 1),
                    defaultFlags
                )
            }
        }
    }
}
