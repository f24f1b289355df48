/*
 * Turns a tap on a drawing toolbar button into an action on the ShakeTouchHandler owner. The
 * action is picked by the integer code fixed at construction: save then close, close, draw mode,
 * blur mode, clear both layers, or show the palette.
 */
package com.syvinor.shake.internal

import android.view.View

class DrawingToolbarClickListenerImpl(
    private val owner: ShakeTouchHandler,
    private val action: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (action) {
            0 -> {
                owner.saveDrawing()
                owner.close()
            }
            1 -> {
                owner.close()
            }
            2 -> {
                Analytics.log("'Draw' pressed")
                owner.inkView?.isDrawingEnabled = true
                owner.selectButton(owner.drawButton)
            }
            3 -> {
                Analytics.log("'Blur' pressed")
                owner.inkView?.isDrawingEnabled = false
                owner.selectButton(owner.blurButton)
            }
            4 -> {
                Analytics.log("'Clear' pressed")
                owner.inkView?.clear()
                owner.blurImageView?.clear()
            }
            else -> {
                // Every code other than 0 to 4 ends up here, so an unknown code opens the palette.
                Analytics.log("'Palette' pressed")
                owner.paletteButton?.isEnabled = false
                owner.showPalette()
            }
        }
    }
}
