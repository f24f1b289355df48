/*
 * Groups an AttributeMap of annotations, a list of entries and an optional primary key id, with
 * value-based equality over all three fields.
 */
package app.store;

import java.util.List;
import java.util.Objects;

public final class EntryBundle {
  public final List entries;
  public final AttributeMap annotations;
  public final Integer primaryKeyId;

  public EntryBundle(AttributeMap annotations, List entries, Integer primaryKeyId) {
    this.annotations = annotations;
    this.entries = entries;
    this.primaryKeyId = primaryKeyId;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof EntryBundle)) {
      return false;
    }
    EntryBundle entryBundle = (EntryBundle)other;
    // annotations and entries are compared with equals directly, so both must be non-null.
    // primaryKeyId goes through Objects.equals, so it may be null, and two nulls count as equal.
    return ((annotations.equals(entryBundle.annotations))
        && (entries.equals(entryBundle.entries))
        && (Objects.equals(primaryKeyId, entryBundle.primaryKeyId)));
  }

  @Override
  public int hashCode() {
    // The hash leaves out primaryKeyId, which still agrees with equals. Bundles that differ only
    // in that id share a hash code.
    return Objects.hash(annotations, entries);
  }

  @Override
  public String toString() {
    return String.format(
        "(annotations=%s, entries=%s, primaryKeyId=%s)",
        annotations, entries, primaryKeyId);
  }
}
