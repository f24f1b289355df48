/*
 * Stores the arguments of one of two composable calls so that the call can be re-run later with a
 * Composer. The constructor that runs sets kind and puts its arguments into shared, loosely typed
 * fields. invoke reads kind, casts each field back to the type that constructor stored, and
 * forwards everything together with a flag word derived from changed.
 */
package app.ui.compose

import animations.AnimatedContentSupport
import content.AnimatedContentBody
import inputs.InputRows
import recompose.ChangedFlags
import androidx.compose.runtime.Composer
import ui.Alignment
import ui.Modifier

/**
 * Restart lambda: kind 0 re-runs the animated content, any other kind re-runs the input row.
 */
class ComposableLambda : Function2<Composer, Int, Unit> {
    /**
     * Set only by the constructors: 0 for the animated-content form and 1 for the input-row form.
     * It decides how every generic field below is read.
     */
    val kind: Int
    val first: Any?
    val modifier: Modifier
    val fourth: Function1<*, *>
    val third: Any?
    val label: String?
    val second: Any?
    val content: Function<*>
    val changed: Int
    val defaultFlags: Int

    /**
     * Maps targetState to first, contentAlignment to third and contentKey to second; the kind 0
     * casts in invoke depend on exactly this placement.
     */
    constructor(
        targetState: Any?,
        modifier: Modifier,
        transitionSpec: Function1<*, *>,
        contentAlignment: Alignment,
        label: String?,
        contentKey: Function1<*, *>,
        content: AnimatedContentBody,
        changed: Int,
        defaultFlags: Int,
    ) {
        this.kind = 0
        this.first = targetState
        this.modifier = modifier
        this.fourth = transitionSpec
        this.third = contentAlignment
        this.label = label
        this.second = contentKey
        this.content = content
        this.changed = changed
        this.defaultFlags = defaultFlags
    }

    /**
     * The texts go to first, second and third, and the action goes to content, so the other branch
     * of invoke casts them back as String? and Function0.
     */
    constructor(
        modifier: Modifier,
        label: String?,
        firstText: String?,
        secondText: String?,
        callback: Function1<*, *>,
        thirdText: String?,
        action: Function0<*>,
        changed: Int,
        defaultFlags: Int,
    ) {
        this.kind = 1
        this.modifier = modifier
        this.label = label
        this.first = firstText
        this.second = secondText
        this.fourth = callback
        this.third = thirdText
        this.content = action
        this.changed = changed
        this.defaultFlags = defaultFlags
    }

    /**
     * Both branches forward changed with bit 0 forced on, so a changed of 6 becomes 7 before
     * ChangedFlags.update; defaultFlags passes through untouched.
     */
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            0 -> {
                AnimatedContentSupport.animatedContent(
                    first,
                    modifier,
                    fourth,
                    third as Alignment,
                    label,
                    second as Function1<*, *>,
                    content as AnimatedContentBody,
                    composer,
                    ChangedFlags.update(changed or 1),
                    defaultFlags
                )
            }
            else -> {
                InputRows.inputRow(
                    modifier,
                    label,
                    first as String?,
                    second as String?,
                    fourth,
                    third as String?,
                    content as Function0<*>,
                    composer,
                    ChangedFlags.update(changed or 1),
                    defaultFlags
                )
            }
        }
    }
}
