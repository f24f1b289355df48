/*
 * Gives eight shared constants, one per primitive kind from boolean to double, each a
 * PrimitiveKotlinType wrapping the matching PrimitiveType; the subclass instances are built while
 * this class initializes, so all eight exist as soon as it is ready.
 */
package kotlinx.metadata.internal;

import eventtracking.PredictionFeatures;
import primitives.PrimitiveType;

public abstract class JvmPrimitiveType {
    public static final PrimitiveKotlinType BOOLEAN_TYPE = new PrimitiveKotlinType(PrimitiveType.BOOLEAN);
    public static final PrimitiveKotlinType CHAR_TYPE = new PrimitiveKotlinType(PrimitiveType.CHAR);
    public static final PrimitiveKotlinType BYTE_TYPE = new PrimitiveKotlinType(PrimitiveType.BYTE);
    public static final PrimitiveKotlinType SHORT_TYPE = new PrimitiveKotlinType(PrimitiveType.SHORT);
    public static final PrimitiveKotlinType INT_TYPE = new PrimitiveKotlinType(PrimitiveType.INT);
    public static final PrimitiveKotlinType FLOAT_TYPE = new PrimitiveKotlinType(PrimitiveType.FLOAT);
    public static final PrimitiveKotlinType LONG_TYPE = new PrimitiveKotlinType(PrimitiveType.LONG);
    public static final PrimitiveKotlinType DOUBLE_TYPE = new PrimitiveKotlinType(PrimitiveType.DOUBLE);

    @Override
    public final String toString() {
        // Final, so every subclass prints through PredictionFeatures.describe rather than its own
        // text.
        return PredictionFeatures.describe(this);
    }
}
