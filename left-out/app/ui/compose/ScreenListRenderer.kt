/*
 * Holds untyped fields whose meaning depends on the mode and dispatches on that mode at each
 * invocation. The first constructor fixes mode 1 with a screen list, a string key and a dispose
 * behavior; the second accepts any mode. In mode 1 it remembers a Saver that is rebuilt whenever
 * the provider, state holder, navigator or behavior changes. It then obtains a ScreenNavigator
 * through rememberSaveableArray, disposes it when the parent's current entry is absent or
 * disposed, provides it to the content and attaches it.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.saveable.Saver
import app.callbacks.NavigatorRestorer
import app.model.ActionModel
import app.navigation.DisposeBehavior
import app.navigation.NavigatorLocal
import app.navigation.NavigatorSaveLambda
import app.navigation.ScreenNavigator
import app.navigation.ScreenProviderLocal
import app.navigation.lifecycle.ScreenDisposer
import app.navigation.lifecycle.StateHolderLocal
import app.saveable.rememberSaveableArray
import app.screens.ScreenFactory
import app.strings.StringResolver
import app.ui.actions.ActionContent
import app.ui.common.interleaveBits
import app.ui.content.ScreenContentLambda
import app.ui.lambda.wrapContent
import app.ui.screens.bindScreen
import app.util.Savers

// Mode 0 restarts a four-argument composable lambda, mode 1 renders a screen list, other modes render the action content.
class ScreenListRenderer : Function2<Composer, Int, Unit> {
    /**
     * Fields are reused across modes: screens is a List in mode 1, a ComposableLambdaImpl in mode
     * 0 and a Function0 otherwise. A value of the wrong type throws ClassCastException at invoke
     * time.
     */
    private val mode: Int
    private val screens: Any?
    private val key: Any?
    private val disposeBehavior: Any?
    private val flags: Int
    private val content: Any?
    private val extra: Any?

    constructor(
        screens: List<*>,
        key: String,
        disposeBehavior: DisposeBehavior,
        flags: Int,
        content: Function1<*, *>,
        extra: Function3<*, *, *, *>,
    ) {
        this.mode = 1
        this.screens = screens
        this.key = key
        this.disposeBehavior = disposeBehavior
        this.flags = flags
        this.content = content
        this.extra = extra
    }

    /**
     * Mode 1 casts screens to List, which a Function never is, so this constructor fits mode 0 and
     * the other non-1 modes.
     */
    constructor(
        screens: Function<*>,
        key: Any?,
        disposeBehavior: Any?,
        content: Any?,
        extra: Any?,
        flags: Int,
        mode: Int,
    ) {
        this.mode = mode
        this.screens = screens
        this.key = key
        this.disposeBehavior = disposeBehavior
        this.content = content
        this.extra = extra
        this.flags = flags
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (mode) {
            1 -> renderScreens(composer, changed)
            0 -> renderDismiss(composer)
            else -> renderItem(composer)
        }
    }

    private fun renderDismiss(composer: Composer) {
        (screens as ComposableLambdaImpl).invoke(key, disposeBehavior, content, extra, composer, 1 or interleaveBits(flags))
    }

    @Suppress("UNCHECKED_CAST")
    private fun renderItem(composer: Composer) {
        // Fields map by position: screens and key are the two no-argument callbacks,
        // disposeBehavior is the one-argument callback, content is the StringResolver and extra is
        // the ActionModel.
        ActionContent(
            screens as Function0<Unit>,
            key as Function0<Unit>,
            disposeBehavior as Function1<Any?, Unit>,
            content as StringResolver,
            extra as ActionModel,
            composer,
            interleaveBits(flags or 1)
        )
    }

    private fun renderScreens(composer: Composer, changed: Int) {
        // changed 0b0110 masks to 0b0010 and may skip, while 0b0011 or 0b1010 must recompose.
        if ((changed and 0b1011) == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val screenList = screens as List<*>
        val screenKey = key as String
        val behavior = disposeBehavior as DisposeBehavior
        val nav = composer.consume(NavigatorLocal)
        // This group closes only after rememberSaveableArray, and the saver group nests inside it.
        composer.startReplaceableGroup(-2143933045)
        val stateHolder = composer.consume(StateHolderLocal)
        val provider = composer.consume(ScreenProviderLocal)
        val saverKeys = arrayOf<Any?>(provider, stateHolder, nav, behavior)
        composer.startReplaceableGroup(-3685570)
        var invalid = false
        // The non-short-circuit or calls changed on all four keys on every pass, so the composer's
        // recorded comparisons stay in step; || would stop calling it after the first change.
        for (saverKey in saverKeys) {
            invalid = invalid or composer.changed(saverKey)
        }
        var saver = composer.rememberedValue()
        // Composer.Empty means nothing has been remembered yet, as on the first composition.
        if (invalid || saver === Composer.Empty) {
            saver = Savers.create(
                NavigatorSaveLambda.instance,
                NavigatorRestorer(screenKey, stateHolder, behavior, nav, 7)
            )
            composer.updateRememberedValue(saver)
        }
        composer.endReplaceableGroup()
        // With no extra inputs, only the key and the saver decide restoration; the factory
        // receives the same list, key, state holder, behavior and navigator as the restorer.
        val screen = rememberSaveableArray(
            inputs = arrayOf(),
            savedState = saver as Saver<*, *>,
            key = screenKey,
            factory = ScreenFactory(screenList, screenKey, stateHolder, behavior, nav),
            composer = composer,
            changed = 0
        ) as ScreenNavigator
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(1621646233)
        val current = screen.parent?.current
        // A navigator with no parent also counts as invalid, so dispose runs for it on every pass
        // that reaches this point.
        val isValid = screen.parent != null && current != null && !current.isDisposed
        if (!isValid) {
            ScreenDisposer.dispose(screen, composer, 8)
        }
        composer.endReplaceableGroup()
        // Content inside sees this screen as NavigatorLocal, not the nav read above.
        bindScreen(
            arrayOf(NavigatorLocal provides screen),
            wrapContent(
                composer,
                -184665941,
                ScreenContentLambda(behavior, screen, content as Function1<*, *>, flags, extra as Function3<*, *, *, *>)
            ),
            composer,
            56
        )
        // Attaching happens only after the content is bound.
        ScreenDisposer.attach(screen, composer, 8)
    }
}
