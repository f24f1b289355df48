/*
 * Receives drawable load callbacks on behalf of an ImageEncoder. Only a failed load changes state:
 * the failure drawable is turned into a painter and handed to the encoder wrapped in a
 * MeasurementReceiver. Size requests wait on the encoder's stateFlow.
 */
package image.state;

import android.graphics.drawable.Drawable;

import async.ResumeHandle;

import flows.SwitchFlow;

import graphics.ContentPainter;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import sizing.SizeSource;

import target.DrawableTarget;

/**
 * Target that forwards drawable load results to an {@link ImageEncoder} and resolves its size from it.
 */
public final class ImageTarget implements DrawableTarget, SizeSource {
    public final ImageEncoder model;

    public ImageTarget(ImageEncoder imageEncoder) {
        this.model = imageEncoder;
    }

    /**
     * Start and clear events are ignored, so the encoder's state stays as it was.
     */
    @Override
    public void onLoadStarted(Drawable drawable) {
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        ImageEncoder model = this.model;
        // A null failure drawable still updates the state, this time with a null painter.
        ContentPainter painter = drawable != null ? model.toPainter(drawable) : null;
        model.updateState(new MeasurementReceiver(painter));
    }

    @Override
    public Object awaitSize(ResumeHandle handle) {
        MutableStateFlow mutableStateFlow = model.stateFlow;
        return FlowKt.first(new SwitchFlow(mutableStateFlow, 1), handle);
    }
}
