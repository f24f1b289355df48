/*
 * Marker interface combining the d_2 contract with ModelElement, adding no members.
 */
package app.model;

import ou.d_2;

public interface CompositeDescriptor extends d_2, ModelElement {
}
