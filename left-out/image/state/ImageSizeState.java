/*
 * Acts both as a pass-through layout step and as a size source. As a layout step, it records each
 * incoming constraints value in a state flow; as a size source, it suspends until that flow yields
 * a value. measure publishes first, so the latest constraints reach awaitSize callers before the
 * child is measured.
 */
package image.state;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.ui.compose.DrawActionFunction;

import app.layout.LayoutMeasurer;
import app.layout.Measurable;
import app.layout.MeasureResult;
import app.layout.MeasureScope;
import app.layout.Placeable;

import async.ResumeHandle;

import flows.SwitchFlow;

import sizing.SizeSource;

import unit.SizeConstraints;

/**
 * Records the latest measured constraints and resolves the size from them.
 */
public final class ImageSizeState implements SizeSource, LayoutMeasurer {
    public final MutableStateFlow size;

    public ImageSizeState() {
        long initial = SizeDefaults.unspecifiedSize;
        // Starts at SizeDefaults.unspecifiedSize, so the flow holds a value before the first
        // measure.
        this.size = StateFlowKt.MutableStateFlow(new SizeConstraints(initial));
    }

    @Override
    public final MeasureResult measure(MeasureScope measureScope, Measurable measurable, long constraints) {
        SizeConstraints sizeConstraints = new SizeConstraints(constraints);
        this.size.setValue(sizeConstraints);
        Placeable placeable = measurable.measure(constraints);
        return MeasureScope.layout(measureScope, placeable.width, placeable.height, new DrawActionFunction(16, placeable));
    }

    @Override
    public final Object awaitSize(ResumeHandle handle) {
        // Suspends through FlowKt.first on a SwitchFlow over size, resuming through the given
        // handle.
        return FlowKt.first(new SwitchFlow(size, 2), handle);
    }
}
