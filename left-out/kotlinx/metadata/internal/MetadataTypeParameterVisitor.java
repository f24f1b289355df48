/*
 * Visitor whose visitBound returns a MetadataVisitor for the visited bound.
 */
package kotlinx.metadata.internal;

import model.Type;
import variance.TypeVariance;

public interface MetadataTypeParameterVisitor {
    MetadataVisitor visitBound(Type flags, TypeVariance annotation);

    void visitEnd();
}
