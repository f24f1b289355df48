/*
 * Visitor for extensions, getters, setters and parameters; visitGetter returns a
 * MetadataTypeVisitor, visitParameter a MetadataVisitor, others nothing.
 */
package kotlinx.metadata.internal;

import flags.Flags;
import model.Name;
import model.Type;

public interface MetadataVisitor {
    void visitEnd();

    void visitExtension(Object obj, Name name);

    MetadataTypeVisitor visitGetter(Name flags);

    MetadataVisitor visitParameter(Type type, Name flags);

    void visitSetter(Name type, Flags name);

    void visitSetterParameter(Name flags, Type type, Name value);
}
