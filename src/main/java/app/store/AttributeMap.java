/*
 * Wraps a Map and delegates equality, hashing and string form to it. As a result, two wrappers are
 * equal exactly when their maps are.
 */
package app.store;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AttributeMap {
  public final Map values;

  public AttributeMap(Map values) {
    this.values = values;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof AttributeMap)) {
      return false;
    }
    AttributeMap map = (AttributeMap) other;
    return values.equals(map.values);
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return values.toString();
  }

  /**
   * The shared empty instance is backed by an unmodifiable map, so callers cannot change it
   * through values.
   */
  public static final AttributeMap EMPTY =
      new AttributeMap(Collections.unmodifiableMap(new HashMap<>()));
}
