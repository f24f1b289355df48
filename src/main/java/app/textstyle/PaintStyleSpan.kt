/*
 * Applies a Compose DrawStyle to the Android TextPaint whenever the span's text is drawn, so a
 * range of text can be stroked or filled. Marking it UpdateAppearance tells the text layout that
 * only drawing changes, not glyph sizes.
 */
package app.textstyle

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

class PaintStyleSpan(val style: DrawStyle) : CharacterStyle(), UpdateAppearance {
    /**
     * A null paint is left alone, since apply runs only on a non-null receiver.
     */
    override fun updateDrawState(paint: TextPaint?) {
      paint?.apply {
          // Inside apply, a bare `style` is the paint's style, not this span's draw style.
          when (val s = this@PaintStyleSpan.style) {
              is Stroke -> {
                  style = Paint.Style.STROKE
                  strokeWidth = s.width
                  strokeMiter = s.miter
                  // Compose joins and caps are mapped to their Android values; any value not
                  // listed falls back to MITER and BUTT.
                  strokeJoin = when(s.join){
                      StrokeJoin.Miter -> Paint.Join.MITER
                      StrokeJoin.Round -> Paint.Join.ROUND
                      StrokeJoin.Bevel -> Paint.Join.BEVEL
                      else -> Paint.Join.MITER
                  }
                  strokeCap = when(s.cap){
                      StrokeCap.Butt -> Paint.Cap.BUTT
                      StrokeCap.Round -> Paint.Cap.ROUND
                      StrokeCap.Square -> Paint.Cap.SQUARE
                      else -> Paint.Cap.BUTT
                  }
                  // Any path effect already on the paint is cleared for stroked text.
                  pathEffect = null
              }
              // Fill sets only the paint style and leaves the stroke fields as they were; other
              // DrawStyle types leave the paint unchanged.
              Fill -> {
                  style = Paint.Style.FILL
              }
              else -> Unit
          }
      }
    }
}
