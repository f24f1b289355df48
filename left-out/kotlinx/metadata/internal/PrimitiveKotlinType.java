/*
 * JvmPrimitiveType subclass that keeps one PrimitiveType in a final field, set once.
 */
package kotlinx.metadata.internal;

import primitives.PrimitiveType;

public final class PrimitiveKotlinType extends JvmPrimitiveType {
    public final PrimitiveType primitiveType;

    public PrimitiveKotlinType(PrimitiveType primitiveType) {
        this.primitiveType = primitiveType;
    }
}
