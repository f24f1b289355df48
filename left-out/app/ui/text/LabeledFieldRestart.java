/*
 * Holds the full argument list of a LabeledFields.labeledField call so that the call can be
 * replayed later as a two-argument function. Compared with the colored restart lambda, it carries
 * one colors object instead of separate container and content colors. It also has no readOnly flag
 * and keeps two changed-flag words instead of three. invoke casts its first argument to the
 * composer and replays the call with the stored values in declaration order.
 */
package app.ui.text;

import app.compose.n2_2;

import text.input.j0_2;
import text.input.y_2;

import fields.LabeledFields;

import compose.runtime.j_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.ui.compose.h_2;

import app.eventbus.n_2;

import app.ui.layout.h1_2;

import t1.m_2;

import app.dispatch.h0_2;

import app.ui.content.f1_2;
import app.ui.content.g1_2;

import app.graphics.r0_2;

/**
 * Recomposes {@link LabeledFields#labeledField} with the arguments it was first called with.
 */
public final class LabeledFieldRestart extends Lambda implements Function2 {
    public final m_2 modifier;
    public final boolean enabled;
    public final y_2 value;
    public final String label;
    public final r0_2 shape;
    public final h0_2 textStyle;
    public final h0_2 labelStyle;
    public final Function1 onValueChange;
    public final j0_2 visualTransformation;
    public final g1_2 keyboardOptions;
    public final f1_2 keyboardActions;
    public final boolean singleLine;
    public final int maxLines;
    public final n_2 interactionSource;
    public final boolean isError;
    /**
     * Holds the field's colors as one object, which is passed to labeledField between isError and
     * contentPadding.
     */
    public final n2_2 colors;
    public final h1_2 contentPadding;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    /**
     * The changed words and the default mask come last in labeledField's parameter list, after the
     * composer, in this same order.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int defaultFlags;

    public LabeledFieldRestart(m_2 modifier, boolean enabled, y_2 value, String label, r0_2 shape, h0_2 textStyle,
            h0_2 labelStyle, Function1 onValueChange, j0_2 visualTransformation, g1_2 keyboardOptions,
            f1_2 keyboardActions, boolean singleLine, int maxLines, n_2 interactionSource, boolean isError,
            n2_2 colors, h1_2 contentPadding, Function2 leadingIcon, Function2 trailingIcon, int changedFlags,
            int changedFlags1, int defaultFlags) {
        // Arity 2 matches invoke's composer and changed parameters.
        super(2);
        this.modifier = modifier;
        this.enabled = enabled;
        this.value = value;
        this.label = label;
        this.shape = shape;
        this.textStyle = textStyle;
        this.labelStyle = labelStyle;
        this.onValueChange = onValueChange;
        this.visualTransformation = visualTransformation;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.interactionSource = interactionSource;
        this.isError = isError;
        this.colors = colors;
        this.contentPadding = contentPadding;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The changed argument is ignored. Only changedFlags has its low bit forced on before
        // h_2.t, so a stored 0 is sent as 1. changedFlags1 goes through h_2.t as stored, and
        // defaultFlags is passed directly.
        j_2 group = (j_2) composer;
        LabeledFields.labeledField(modifier, enabled, value, label, shape, textStyle, labelStyle, onValueChange,
                visualTransformation, keyboardOptions, keyboardActions, singleLine, maxLines, interactionSource,
                isError, colors, contentPadding, leadingIcon, trailingIcon, group, h_2.t(changedFlags | 1),
                h_2.t(changedFlags1), defaultFlags);
        return Unit.INSTANCE;
    }
}
