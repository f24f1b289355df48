/*
 * Draws the text pieces of a paywall-style screen as composable lambdas, with the kind fixed at
 * construction choosing which piece is emitted. Calls arrive through the untyped three-argument
 * invoke. It casts the arguments and forwards them to the RowScope or AnimatedVisibilityScope
 * overload, except kind 1, which builds a padded section inline. Each branch reads its strings
 * through the shared StringResolver and its colours and typography from the current composition.
 * Kinds 0 and 5 reach the else branch of the AnimatedVisibilityScope overload, and any kind
 * outside 0 to 5 ends up as the secondary button label.
 */
package app.paywall

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import app.theme2.AppTheme
import app.theme.locals.AppTypography
import app.theme.locals.SpacingLocal
import app.theme.spacing.Spacing
import app.theme.tokens.DesignTokens
import app.ui.alignment.Alignments
import app.ui.compose.ComposeSteps
import app.ui.errors.ComposeErrors
import app.ui.node.UiNodeOps
import app.ui.text.TextComponents
import app.ui.text.style.TextAlignValue
import app.ui.util.StringResolver
import kotlin.jvm.internal.Lambda
import so.nymph.android.design_system.TypographyStyles
import so.nymph.shared.resources.StringKeys

/**
 * Kind is tested twice: the outer when picks the scope type and the inner when picks the content.
 * Changing a kind in one place without the other sends it to a different branch.
 */
@OptIn(InternalComposeApi::class, ComposeCompilerApi::class)
class ButtonComposable(
  val strings: StringResolver,
  val kind: Int,
) : Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {
  /**
   * Each cast throws if the caller passes the wrong scope type, something other than a Composer,
   * or a non-Number for the flags. The flags arrive as Any?, hence the Number conversion.
   */
  override fun invoke(
    p1: Any?,
    p3: Any?,
    p4: Any?,
  ) {
    when (kind) {
      0 -> invoke(
        p1 as AnimatedVisibilityScope,
        p3 as Composer,
        (p4 as Number).toInt(),
      )

      1 -> {
        val composer = p3 as Composer
        val changed = (p4 as Number).toInt()
        // The body is skipped only when the masked flags equal 0x10 and the composer reports
        // skipping. For example, changed = 0x10 masks to 0x10 and may skip, while changed = 0x11
        // masks to 0x11 and always runs the body.
        if ((changed and 0x51) == 0x10 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // The spacing local is read inside its own replaceable group, and this start must stay
          // paired with the endReplaceableGroup that follows or the composer's group structure is
          // unbalanced.
          composer.startReplaceableGroup(-358563280)
          val spacing = composer.consume(SpacingLocal.local) as Spacing
          composer.endReplaceableGroup()
          val modifier = androidx.compose.foundation.layout.a_2.q(Modifier, spacing.screenPadding)
          val title = StringKeys.sectionTitle
          val emptyArgs = arrayOf<Any>()
          // Title and message both come from the StringResolver; the title goes through the vararg
          // overload with an empty argument array, the message through the plain one.
          com.bumptech.glide.d_2.f(
            modifier,
            strings.getString(title, *emptyArgs),
            strings.getString(StringKeys.sectionMessage),
            false,
            composer,
            0,
            8,
          )
        }
      }

      2 -> invoke(
        p1 as RowScope,
        p3 as Composer,
        (p4 as Number).toInt(),
      )

      3 -> invoke(
        p1 as AnimatedVisibilityScope,
        p3 as Composer,
        (p4 as Number).toInt(),
      )

      4 -> invoke(
        p1 as AnimatedVisibilityScope,
        p3 as Composer,
        (p4 as Number).toInt(),
      )

      5 -> invoke(
        p1 as AnimatedVisibilityScope,
        p3 as Composer,
        (p4 as Number).toInt(),
      )

      else -> invoke(
        p1 as RowScope,
        p3 as Composer,
        (p4 as Number).toInt(),
      )
    }
  }

  /**
   * Kind 2 gives the primary label in the large button style, and every other kind gives the
   * secondary label in the medium style. Both use the theme's textAction colour and
   * TextAlignValue(3).
   */
  fun invoke(
    scope: RowScope,
    composer: Composer,
    changed: Int,
  ) {
    when (kind) {
      2 -> {
        if ((changed and 0x51) == 0x10) {
          if (composer.skipping) {
            composer.skipToGroupEnd()
            return
          }
        }
        val label = strings.getString(StringKeys.primaryButtonText)
        // Typography is read between a start and end of the same group key that the else branch
        // uses; each pair must stay balanced.
        composer.startReplaceableGroup(-1380190920)
        val typography = AppTypography.typography
        composer.endReplaceableGroup()
        val style = TypographyStyles.buttonLarge(typography, composer)
        TextComponents.text(
          label, null, AppTheme.accentColors(composer, 0).textAction, 0L, null, null, null, 0L, null,
          TextAlignValue(3), 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65018,
        )
      }

      else -> {
        if ((changed and 0x51) == 0x10) {
          if (composer.skipping) {
            composer.skipToGroupEnd()
            return
          }
        }
        val label = strings.getString(StringKeys.secondaryButtonText)
        val color = AppTheme.accentColors(composer, 0).textAction
        composer.startReplaceableGroup(-1380190920)
        val typography = AppTypography.typography
        composer.endReplaceableGroup()
        val style = TypographyStyles.buttonMedium(typography, composer)
        TextComponents.text(
          label, null, color, 0L, null, null, null, 0L, null, TextAlignValue(3), 0L, 0, false, 0, 0, null,
          style, composer, 0, 0, 65018,
        )
      }
    }
  }

  /**
   * Kinds 3 and 4 draw the hint message in the overlay's onOverlay colour with bodySmall. Every
   * other kind builds a full overlay box with a label inside it.
   */
  fun invoke(
    scope: AnimatedVisibilityScope,
    composer: Composer,
    changed: Int,
  ) {
    when (kind) {
      3 -> {
        // DesignTokens.spacing is called once per value: screenPadding is passed on both sides and
        // itemSpacing between them.
        val paddingStart = DesignTokens.spacing(composer).screenPadding
        val paddingEnd = DesignTokens.spacing(composer).screenPadding
        val modifier = androidx.compose.foundation.layout.a_2.u(
          Modifier,
          paddingStart,
          DesignTokens.spacing(composer).itemSpacing,
          paddingEnd,
          0.0f,
          8,
        )
        TextComponents.text(
          strings.getString(StringKeys.hintMessage), modifier, AppTheme.overlayColors(composer, 0).onOverlay,
          0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
          TypographyStyles.bodySmall(DesignTokens.typography(composer), composer), composer, 0, 0, 65528,
        )
      }

      // Same hint text as kind 3, but spacing comes from SpacingLocal and typography from
      // AppTypography inside replaceable groups, and only itemSpacing is passed, with 0f for the
      // other values.
      4 -> {
        composer.startReplaceableGroup(-358563280)
        val spacing = composer.consume(SpacingLocal.local) as Spacing
        composer.endReplaceableGroup()
        val modifier = androidx.compose.foundation.layout.a_2.u(Modifier, 0.0f, spacing.itemSpacing, 0.0f, 0.0f, 13)
        val text = strings.getString(StringKeys.hintMessage)
        val color = AppTheme.overlayColors(composer, 0).onOverlay
        composer.startReplaceableGroup(-1380190920)
        val typography = AppTypography.typography
        composer.endReplaceableGroup()
        TextComponents.text(
          text, modifier, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
          TypographyStyles.bodySmall(typography, composer), composer, 0, 0, 65528,
        )
      }

      else -> {
        // Layout node filling the area with the overlay colour and holding a padded label.
        val modifier = androidx.compose.foundation.a_2.f(
          androidx.compose.foundation.layout.e_2.g(Modifier),
          AppTheme.overlayColors(composer, 0).overlay,
        )
        // The box is emitted as a layout node in a fixed order: measure policy, key hash and
        // locals are captured first, then the node is created or reused, its setters applied, its
        // content started, the label emitted and the node ended.
        val measurePolicy = ComposeSteps.boxMeasurePolicy(
          composer,
          733328855,
          Alignments.boxAlignment,
          false,
          composer,
          -1323940314,
        )
        val keyHash = composer.compoundKeyHash
        val locals = composer.currentCompositionLocalMap
        val factory = UiNodeOps.factory
        val content = androidx.compose.ui.layout.a_2.i(modifier)
        // The node can only be emitted into an Applier; any other applier is reported through
        // ComposeErrors.invalidApplier before the node is started.
        if (composer.applier !is Applier<*>) {
          ComposeErrors.invalidApplier()
        }
        composer.startReusableNode()
        // During insertion a new node is built from UiNodeOps.factory; on recomposition the
        // existing node is reused.
        if (composer.inserting) {
          composer.createNode(factory)
        } else {
          composer.useNode()
        }
        com.bumptech.glide.f_2.f0(composer, measurePolicy, UiNodeOps.setMeasurePolicy)
        com.bumptech.glide.f_2.f0(composer, locals, UiNodeOps.setLocals)
        val setKeyHash = UiNodeOps.setKeyHash
        // The key hash is written on insertion or when the remembered value differs from the
        // current hash, so recompositions with an unchanged hash skip this setter.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
          ComposeSteps.applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
        }
        // The label below is emitted between this call and ComposeSteps.endNode, so it lands
        // inside the box node.
        ComposeSteps.startContent(composer, content, composer, 0, 2058660585)
        val labelModifier = androidx.compose.foundation.layout.b_2.a.a(
          androidx.compose.foundation.layout.a_2.q(Modifier, 2),
          Alignments.labelAlignment,
        )
        // Unlike the hint branches, this label passes a null style and takes its colour from
        // AppTheme.contentColor.
        TextComponents.text(
          strings.getString(StringKeys.overlayMessage), labelModifier, AppTheme.contentColor(composer),
          0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131064,
        )
        ComposeSteps.endNode(composer, false, true, false, false)
      }
    }
  }
}
