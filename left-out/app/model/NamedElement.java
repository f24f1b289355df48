/*
 * Extends x0_2 with one accessor that returns the element's name as a String.
 */
package app.model;

import ou.x0_2;

public interface NamedElement extends x0_2 {
    String getName();
}
