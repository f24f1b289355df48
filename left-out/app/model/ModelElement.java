/*
 * Contract for a model element that adds four read-only accessors on top of m_2 and a0_2.
 */
package app.model;

import compose.runtime.q1_2;
import jv.f_2;
import nv.b_2;
import ou.a0_2;
import ou.m_2;

public interface ModelElement extends m_2, a0_2 {
    q1_2 getModifier();

    NamedElement getNamedElement();

    b_2 getSourceInfo();

    f_2 getTypeInfo();
}
