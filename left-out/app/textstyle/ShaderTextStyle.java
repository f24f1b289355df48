/*
 * A text span that paints characters with a shader taken from this.shader and an optional alpha.
 */
package app.textstyle;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import app.compose.util.ComposeHelpers;
import app.dispatch.DispatchFunction;

import compose.runtime.e0_2;
import compose.runtime.l1_2;

import kotlin.ranges.RangesKt;

import math.MathUtil;

import app.geometry.g_2;

import app.graphics.p0_2;

public final class ShaderTextStyle extends CharacterStyle implements UpdateAppearance {

    public final p0_2 brush;
    public final float alpha;

    public final l1_2 colorState;

    public final e0_2 shader;

    public ShaderTextStyle(p0_2 shaderBrush, float alpha) {
        this.brush = shaderBrush;
        this.alpha = alpha;
        this.colorState = ComposeHelpers.createDefaultState(new g_2(g_2.c));
        // The DispatchFunction receives this span and the constant 4, as passed.
        this.shader = ComposeHelpers.createDefaultProviderValue(new DispatchFunction(this, 4));
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        float alpha = this.alpha;
        // A NaN alpha leaves the paint's alpha unchanged.
        if (!Float.isNaN(alpha)) {
            // alpha is clamped to 0 to 1 and then scaled. An alpha of 0.4 gives 102, 1.7 gives 255
            // and -0.3 gives 0.
            textPaint.setAlpha(MathUtil.roundToInt(RangesKt.coerceIn(alpha, 0.0F, 1.0F) * 255));
        }
        // The shader is read from the state on every draw, so each updateDrawState call uses its
        // current value.
        textPaint.setShader((Shader) this.shader.getValue());
    }
}
