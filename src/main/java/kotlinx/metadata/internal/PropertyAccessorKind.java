/*
 * Three kinds in declared order: property, backing field, delegate field.
 */
package kotlinx.metadata.internal;

public enum PropertyAccessorKind {
    PROPERTY,
    BACKING_FIELD,
    DELEGATE_FIELD
}
