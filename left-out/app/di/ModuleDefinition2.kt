// The piece of app/di/ModuleDefinition2.kt (src/main/java) that stays out: the composable content
// of kinds 28 and up (a spacer sized by the theme gap, a full-size box with a sample confirm
// dialog), written on obfuscated Compose internals (compose.runtime.j_2, k2_2, n_2, s0_2, ...).
// The class's kinds 0..27 (Koin definitions) build. See README.
package app.di

// in ModuleDefinition2's companion object:
//        @JvmField val definition28 = ModuleDefinition2(28)
// in ModuleDefinition2.invoke(scope, context):
//            else -> {
//                // The composable path reuses the two-argument shape: scope must be a j_2 and
//                // context a Number holding the changed flags. Otherwise the cast throws. The
//                // caller always gets Unit back.
//                this.invoke(scope as j_2, (context as Number).toInt())
//                return Unit
//            }

    /**
     * Only kind 28 draws the spacer. Every other kind reaching this method, including 0..27 if
     * called directly, renders the dialog box.
     */
    operator fun invoke(`$composer`: j_2, `$changed`: Int) {
        when (kind) {
            28 -> {
                // Spacer sized by the theme gap
                val composer = `$composer` as n_2
                // 11 is binary 1011. The body is skipped only when the masked flags equal exactly
                // 2 and composer.A() is true. For example, changed = 2 gives 2 and may skip, while
                // changed = 3 gives 3 and always runs the body.
                if ((`$changed` and 11) != 2 || !composer.A()) {
                    val modifier = t1.j_2.a
                    // The spacing lookup sits between this call and s(false). Keep the pair
                    // together with nothing else inside, and keep the integer key unchanged.
                    composer.U(-358563280)
                    // Whatever darkColorsLocal holds is cast to ThemeSpacing. A value of any other
                    // type there throws ClassCastException during composition.
                    val spacing = composer.l(AppTheme.darkColorsLocal) as ThemeSpacing
                    composer.s(false)
                    androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.e_2.h(modifier, spacing.gap), `$composer`)
                } else {
                    composer.O()
                }
            }
            
            else -> {
                // Full-size box with a background color hosting a sample confirm dialog
                val composer = `$composer` as n_2
                // Same skip rule as the spacer. With changed = 2 and composer.A() true, nothing
                // below runs.
                if ((`$changed` and 11) != 2 || !composer.A()) {
                    val fill: FillElement = androidx.compose.foundation.layout.e_2.c
                    composer.U(-914630975)
                    // The background color is resolved inside its own U/s(false) pair before the
                    // modifier is built, so the modifier always carries the resolved color.
                    val color = ColorResolver.resolve(ColorPalette.colors.background, composer)
                    composer.s(false)
                    val modifier = androidx.compose.foundation.a_2.f(fill, color)
                    composer.U(733328855)
                    val boxMeasurePolicy = r0.q_2.c(wf.c_2.n, false, composer)
                    composer.U(-1323940314)
                    // Read before any node work so the comparison further down sees the hash from
                    // before this pass.
                    val currentCompositeKeyHash = composer.P
                    val currentCompositionLocalMap = composer.o()
                    val factory = o2.h_2.b
                    val materializeModifier = androidx.compose.ui.layout.a_2.i(modifier)
                    // This content only composes under an applier of type h1.d_2. Any other
                    // applier reaches invalidApplier before a node is touched.
                    if (composer.a !is h1.d_2) {
                        ComposeErrors.invalidApplier()
                    }

                    composer.X()
                    // factory is used only on the composer.O branch; the other branch calls j0()
                    // instead.
                    if (composer.O) {
                        composer.n(factory)
                    } else {
                        composer.j0()
                    }

                    // Measure policy first, then the composition-local map; both are written
                    // through the same helper with different setters.
                    com.bumptech.glide.f_2.f0(composer, boxMeasurePolicy, o2.h_2.f)
                    com.bumptech.glide.f_2.f0(composer, currentCompositionLocalMap, o2.h_2.e)
                    val setCompositeKeyHash = o2.h_2.i
                    // The hash is written only on the composer.O branch or when the stored value
                    // differs. An unchanged hash is not written again.
                    if (composer.O || composer.J() != currentCompositeKeyHash) {
                        s0_2.v(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
                    }

                    // The dialog call comes between this call and s0_2.B. Moving it outside that
                    // range takes it out of this box's content.
                    s0_2.x(0, materializeModifier, k2_2(composer), composer, 2058660585)
                    // The texts are fixed literals, so this always shows the same dialog. The
                    // trailing integers accompany the argument list and must be kept in step with
                    // it if arguments change.
                    ConfirmDialogKt.showConfirmDialog(
                        "Title", "This is description", "Yes", "Cancel", ConfirmDialogCallbacks.onConfirm, ConfirmDialogCallbacks.onCancel, null, 0L, 0L, null, false, composer, 224694, 0, 1984
                    )
                    // Must run after the dialog, closing what this box opened above. Its flags are
                    // passed as they stand.
                    s0_2.B(composer, false, true, false, false)
                } else {
                    composer.O()
                }
            }
        }
    }
