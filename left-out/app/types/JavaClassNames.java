/*
 * Holds one shared c_2 built from the fully qualified name java.lang.Class.
 */
package app.types;

import mv.c_2;

public abstract class JavaClassNames {
    public static final c_2 javaClassName = new c_2("java.lang.Class");
}
