/*
 * Builds the decoration around an inner text field as a three-argument lambda that takes that
 * field, the composer and a changed value. invoke adds to the flags whether the field argument
 * changed. When the flags and the composer allow it, invoke skips. Otherwise it hands the inner
 * field, the current text, the stored options and a TextWithSlots label to j8_2.a.a.
 */
package app.ui.text;

import app.compose.j8_2;
import app.compose.n2_2;

import text.input.j0_2;
import text.input.y_2;

import compose.runtime.j_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.eventbus.n_2;

import app.ui.layout.h1_2;

import app.dispatch.h0_2;

import zt.l_2;

/**
 * Decoration box around the inner text field, using {@link TextWithSlots} as its label.
 */
public final class TextFieldDecoration extends Lambda implements l_2 {
    public final y_2 value;
    public final boolean enabled;
    public final boolean singleLine;
    public final j0_2 visualTransformation;
    public final n_2 interactionSource;
    public final boolean isError;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final n2_2 colors;
    public final h1_2 contentPadding;
    public final h0_2 labelStyle;
    public final String label;

    public TextFieldDecoration(y_2 value, boolean enabled, boolean singleLine, j0_2 visualTransformation,
            n_2 interactionSource, boolean isError, Function2 leadingIcon, Function2 trailingIcon, n2_2 colors,
            h1_2 contentPadding, h0_2 labelStyle, String label) {
        super(3);
        this.value = value;
        this.enabled = enabled;
        this.singleLine = singleLine;
        this.visualTransformation = visualTransformation;
        this.interactionSource = interactionSource;
        this.isError = isError;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.colors = colors;
        this.contentPadding = contentPadding;
        this.labelStyle = labelStyle;
        this.label = label;
    }

    @Override
    public final Object invoke(Object innerTextField, Object composer, Object changed) {
        Function2 field = (Function2) innerTextField;
        j_2 group = (j_2) composer;
        int flags = ((Number) changed).intValue();
        // When bits 0xe of the incoming flags are clear, the result of i(field) adds 4 if true or
        // 2 if false. Otherwise the caller's flags are kept as they are.
        int dirty = (flags & 0xe) == 0 ? flags | (((h1.n_2) group).i(field) ? 4 : 2) : flags;
        h1.n_2 impl;
        if ((dirty & 0x5b) == 18 && (impl = (h1.n_2) group).A()) {
            impl.O();
        } else {
            // The label slot wraps a new TextWithSlots through oa.h0_2.x, and the placeholder is
            // null. Worked example: start from flags 0 with i(field) true. dirty is 4, and 4 &
            // 0x5b is 0, so nothing is skipped. The flag word sent on is 4 << 3 & 0x70 |
            // 0x6000000, which is 0x6000020.
            j8_2 defaults = j8_2.a;
            String text = value.a.a;
            defaults.a(text, field, enabled, singleLine, visualTransformation, interactionSource, isError, null,
                    oa.h0_2.x(group, -599510221,
                            new TextWithSlots(leadingIcon, labelStyle, singleLine, label, trailingIcon)),
                    leadingIcon, trailingIcon, colors, contentPadding, group, dirty << 3 & 0x70 | 0x6000000, 3072,
                    128);
        }
        return Unit.INSTANCE;
    }
}
