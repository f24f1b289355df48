/*
 * Holds a generic Type with its raw Class and a cached hash, taken either from an anonymous
 * subclass's type argument or from a given Type. Both constructors pass the type through e_2.f and
 * derive the raw class with e_2.x; equality and toString delegate to e_2 on the stored type.
 */
package app.util;

import com.bumptech.glide.e_2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken2<T> {
    public final Type type;
    public final Class<T> rawType;
    public final int hash;

    /**
     * Works only through a subclass that fixes T, e.g. new TypeToken2<List<String>>(){}; a direct
     * new TypeToken2() sees Object, a plain Class, as its superclass and throws.
     */
    public TypeToken2() {
        Type superclass = this.getClass().getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        } else {
            this.type = e_2.f(((ParameterizedType)superclass).getActualTypeArguments()[0]);
            this.rawType = (Class<T>) e_2.x(this.type);
            this.hash = this.type.hashCode();
        }
    }

    public TypeToken2(Type type) {
        this.type = e_2.f((Type) type);
        this.rawType = (Class<T>) e_2.x(this.type);
        this.hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken2 && e_2.q(this.type, ((TypeToken2)o).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return e_2.V(this.type);
    }
}
