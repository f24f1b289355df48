/*
 * Measures and draws a painter from a measuring and drawing node. measure runs the child under
 * constraints reshaped by constrainSize, and the four intrinsic queries follow the same route.
 * draw paints the painter at its scaled size before the child content. Both constrainSize and draw
 * depend on computeScaledSize, which turns a destination size into the painter's size once the
 * content scale is applied. All state lives in the five public fields, which are read afresh on
 * each call.
 */
package image.state;

import app.compose.nodes.DrawScope;
import app.compose.nodes.DrawingNode;
import app.compose.nodes.MeasuringNode;

import app.layout.ContentScale;
import app.layout.IntrinsicMeasurable;
import app.layout.IntrinsicMeasureScope;
import app.layout.Measurable;
import app.layout.MeasureResult;
import app.layout.MeasureScope;
import app.layout.Placeable;
import app.layout.ScaleFactors;

import app.ui.compose.DrawActionFunction;

import app.util4.AppHelpers;

import color.ColorFilter;

import drawing.CanvasScope;
import drawing.ContentDrawer;

import graphics.ContentPainter;

import io.ktor.utils.io.d0_2;

import com.bumptech.glide.SharedHelpers;

import sizes.SizeValues;

import sizing.SizeOptions;

import ui.Alignment;
import ui.BiasAlignment;
import ui.NodeBase;

import unit.Direction;
import unit.OffsetValues;
import unit.SizeConstraints;

/**
 * Node that measures and draws a painter, scaled with the given content scale and placed with the given alignment.
 */
public final class ImagePainterNode extends NodeBase implements MeasuringNode, DrawingNode {
    /**
     * Supplies the intrinsic size and the pixels. When getIntrinsicSize equals
     * SizeValues.UNSPECIFIED, computeScaledSize and the four intrinsic methods take their
     * pass-through branches.
     */
    public ContentPainter painter;
    /**
     * Must be a BiasAlignment by draw time, because draw casts it; any other Alignment throws
     * ClassCastException there.
     */
    public Alignment alignment;
    /**
     * Maps the painter's source size onto the destination. If either component of the resulting
     * factor is not finite, computeScaledSize keeps the destination size.
     */
    public ContentScale scale;
    /**
     * alpha and colorFilter are used only by being passed to painter.draw.
     */
    public float alpha;
    public ColorFilter colorFilter;

    public ImagePainterNode(ContentPainter painter, Alignment alignment, ContentScale scale, float alpha, ColorFilter colorFilter) {
        this.painter = painter;
        this.alignment = alignment;
        this.scale = scale;
        this.alpha = alpha;
        this.colorFilter = colorFilter;
    }

    @Override
    public final boolean shouldInvalidateAutomatically() {
        return false;
    }

    /** Computes the content size after applying the scale; keeps the given size when the scale is not finite. */
    public final long computeScaledSize(long size) {
        // An empty destination returns SizeValues.ZERO before the painter is consulted.
        if (SizeValues.isEmpty(size)) {
            int marker = SizeValues.marker;
            return SizeValues.ZERO;
        }
        long intrinsicSize = painter.getIntrinsicSize();
        int marker = SizeValues.marker;
        long unspecified = SizeValues.UNSPECIFIED;
        // With no intrinsic size, the painter takes the destination size unchanged.
        if (intrinsicSize == unspecified) {
            return size;
        }
        float intrinsicWidth = SizeValues.getWidth(intrinsicSize);
        // Each non-finite intrinsic dimension is replaced by the matching destination dimension.
        // For example, an intrinsic width of NaN and height of 50 against a 200x100 destination
        // gives a source of 200x50.
        float width = !Float.isInfinite(intrinsicWidth) && !Float.isNaN(intrinsicWidth)
                ? intrinsicWidth
                : SizeValues.getWidth(size);
        float intrinsicHeight = SizeValues.getHeight(intrinsicSize);
        long srcSize = com.bumptech.glide.d_2.e(width,
                !Float.isInfinite(intrinsicHeight) && !Float.isNaN(intrinsicHeight)
                        ? intrinsicHeight
                        : SizeValues.getHeight(size));
        // The factor is checked one axis at a time. Only when both components are finite is size
        // replaced by srcSize combined with the factor through a_2.m.
        long scaleFactor = scale.computeScaleFactor(srcSize, size);
        float scaleX = ScaleFactors.getScaleX(scaleFactor);
        if (!Float.isInfinite(scaleX) && !Float.isNaN(scaleX)) {
            float scaleY = ScaleFactors.getScaleY(scaleFactor);
            if (!Float.isInfinite(scaleY) && !Float.isNaN(scaleY)) {
                size = androidx.compose.ui.layout.a_2.m(srcSize, scaleFactor);
            }
        }
        return size;
    }

    /** Fits the given constraints to the scaled intrinsic size of the painter. */
    public final long constrainSize(long constraints) {
        boolean hasFixedWidth = SizeConstraints.hasFixedWidth(constraints);
        boolean hasFixedHeight = SizeConstraints.hasFixedHeight(constraints);
        // Constraints fixed on both axes leave nothing to adapt, so they are returned as they are.
        if (hasFixedWidth && hasFixedHeight) {
            return constraints;
        }
        boolean hasBoundedDimensions = SizeConstraints.hasBoundedWidth(constraints)
                && SizeConstraints.hasBoundedHeight(constraints);
        long intrinsicSize = painter.getIntrinsicSize();
        // Without an intrinsic size, constraints bounded on both axes are rebuilt from their
        // maximum width and height; unbounded ones pass through unchanged.
        if (intrinsicSize == SizeValues.UNSPECIFIED) {
            if (hasBoundedDimensions) {
                return SizeConstraints.copy(constraints, SizeConstraints.getMaxWidth(constraints), 0,
                        SizeConstraints.getMaxHeight(constraints), 0, 10);
            }
            return constraints;
        }
        float width;
        float height;
        // When both axes are bounded and one is fixed, the maxima become the starting size instead
        // of the intrinsic size.
        if (hasBoundedDimensions && (hasFixedWidth || hasFixedHeight)) {
            width = SizeConstraints.getMaxWidth(constraints);
            height = SizeConstraints.getMaxHeight(constraints);
        } else {
            float intrinsicWidth = SizeValues.getWidth(intrinsicSize);
            float intrinsicHeight = SizeValues.getHeight(intrinsicSize);
            // A finite intrinsic dimension is combined with that axis's minimum and maximum
            // through f_2.b. A non-finite one falls back to the axis minimum.
            if (!Float.isInfinite(intrinsicWidth) && !Float.isNaN(intrinsicWidth)) {
                SizeOptions options = SizeDefaults.defaultLogger;
                width = kotlin.ranges.f_2.b(intrinsicWidth, SizeConstraints.getMinWidth(constraints),
                        SizeConstraints.getMaxWidth(constraints));
            } else {
                width = SizeConstraints.getMinWidth(constraints);
            }
            if (!Float.isInfinite(intrinsicHeight) && !Float.isNaN(intrinsicHeight)) {
                SizeOptions options = SizeDefaults.defaultLogger;
                height = kotlin.ranges.f_2.b(intrinsicHeight, SizeConstraints.getMinHeight(constraints),
                        SizeConstraints.getMaxHeight(constraints));
            } else {
                height = SizeConstraints.getMinHeight(constraints);
            }
        }
        // The chosen size is scaled and each side is rounded with roundToInt. Both sides then go,
        // together with the original constraints, into the d0_2 helpers before
        // SizeConstraints.copy builds the result.
        long scaledSize = computeScaledSize(com.bumptech.glide.d_2.e(width, height));
        float scaledWidth = SizeValues.getWidth(scaledSize);
        float scaledHeight = SizeValues.getHeight(scaledSize);
        return SizeConstraints.copy(constraints,
                d0_2.Z(SharedHelpers.roundToInt(scaledWidth), constraints), 0,
                d0_2.Y(SharedHelpers.roundToInt(scaledHeight), constraints), 0, 10);
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int width) {
        int max;
        // With an intrinsic size, the child's minimum height is taken at the maximum width that
        // constrainSize allows for constraints built from width. The answer is the larger of that
        // height and the rounded scaled painter height at width by that height. Otherwise the
        // child answers directly.
        if (painter.getIntrinsicSize() != SizeValues.UNSPECIFIED) {
            int height = measurable.minIntrinsicHeight(SizeConstraints.getMaxWidth(constrainSize(d0_2.j(width, 0, 13))));
            max = Math.max(SharedHelpers.roundToInt(SizeValues.getHeight(computeScaledSize(com.bumptech.glide.d_2.e(width, height)))), height);
        } else {
            max = measurable.minIntrinsicHeight(width);
        }
        return max;
    }

    @Override
    public final MeasureResult measure(MeasureScope measureScope, Measurable measurable, long constraints) {
        // The child is measured against the reshaped constraints, and this node reports exactly
        // the placeable's width and height.
        Placeable placeable = measurable.measure(constrainSize(constraints));
        return MeasureScope.layout(measureScope, placeable.width, placeable.height, new DrawActionFunction(17, placeable));
    }

    @Override
    public final void draw(ContentDrawer drawer) {
        DrawScope scope = (DrawScope) drawer;
        // The painter's size comes from the whole draw area run through computeScaledSize, so the
        // content scale and the intrinsic size decide how much of the area is covered.
        long scaledSize = computeScaledSize(scope.getSize());
        Alignment alignment = this.alignment;
        SizeOptions options = SizeDefaults.defaultLogger;
        // Both the scaled size and the draw area are rounded to whole pixels and packed as int
        // pairs before they are aligned.
        long scaledIntSize = AppHelpers.packIntPair(SharedHelpers.roundToInt(SizeValues.getWidth(scaledSize)),
                SharedHelpers.roundToInt(SizeValues.getHeight(scaledSize)));
        long drawSize = scope.getSize();
        long drawIntSize = AppHelpers.packIntPair(SharedHelpers.roundToInt(SizeValues.getWidth(drawSize)),
                SharedHelpers.roundToInt(SizeValues.getHeight(drawSize)));
        Direction layoutDirection = scope.getLayoutDirection();
        // The alignment gives the offset of the scaled content inside the area for the current
        // layout direction. x is read from the high 32 bits and y through OffsetValues.getY.
        long alignedPosition = ((BiasAlignment) alignment).align(scaledIntSize, drawIntSize, layoutDirection);
        int y = OffsetValues.getY(alignedPosition);
        float dx = (int) (alignedPosition >> 32);
        float dy = y;
        CanvasScope canvasScope = scope.canvasScope;
        // The translation is undone as soon as the painter has drawn, so drawContent renders the
        // child at the untranslated origin. Because the painter is drawn first, the child paints
        // on top of the image.
        canvasScope.drawContext.transform.translate(dx, dy);
        painter.draw(scope, scaledSize, alpha, colorFilter);
        canvasScope.drawContext.transform.translate(-dx, -dy);
        scope.drawContent();
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int height) {
        int max;
        if (painter.getIntrinsicSize() != SizeValues.UNSPECIFIED) {
            // Same shape as minIntrinsicHeight with the axes swapped. The child's minimum width is
            // read at the height limit from constrainSize, then compared with the rounded scaled
            // painter width.
            int width = measurable.minIntrinsicWidth(SizeConstraints.getMaxHeight(constrainSize(d0_2.j(0, height, 7))));
            max = Math.max(SharedHelpers.roundToInt(SizeValues.getWidth(computeScaledSize(com.bumptech.glide.d_2.e(width, height)))), width);
        } else {
            max = measurable.minIntrinsicWidth(height);
        }
        return max;
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int height) {
        int max;
        if (painter.getIntrinsicSize() != SizeValues.UNSPECIFIED) {
            // Same as minIntrinsicWidth, except that the child's maximum intrinsic width is
            // compared with the rounded scaled painter width.
            int width = measurable.maxIntrinsicWidth(SizeConstraints.getMaxHeight(constrainSize(d0_2.j(0, height, 7))));
            max = Math.max(SharedHelpers.roundToInt(SizeValues.getWidth(computeScaledSize(com.bumptech.glide.d_2.e(width, height)))), width);
        } else {
            max = measurable.maxIntrinsicWidth(height);
        }
        return max;
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int width) {
        int max;
        if (painter.getIntrinsicSize() != SizeValues.UNSPECIFIED) {
            // Same as minIntrinsicHeight, except that the child's maximum intrinsic height is
            // compared with the rounded scaled painter height.
            int height = measurable.maxIntrinsicHeight(SizeConstraints.getMaxWidth(constrainSize(d0_2.j(width, 0, 13))));
            max = Math.max(SharedHelpers.roundToInt(SizeValues.getHeight(computeScaledSize(com.bumptech.glide.d_2.e(width, height)))), height);
        } else {
            max = measurable.maxIntrinsicHeight(width);
        }
        return max;
    }
}
