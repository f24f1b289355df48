/*
 * Visitor for type arguments, flags and aliases; only visitType returns a nested MetadataVisitor.
 */
package kotlinx.metadata.internal;

import flags.Flags;
import model.Name;
import model.Type;

public interface MetadataTypeVisitor {
    void visitArgument(Type flags, Name type);

    void visitEnd();

    void visitFlags(Flags name);

    MetadataVisitor visitType(Type flags);

    void visitTypeAlias(Object name);
}
