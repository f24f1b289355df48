/*
 * Holds a tag map, replaced whole or extended one string pair at a time.
 */
package app.log;

import java.util.Map;

public interface TagStore {
    Map getTags();
    void setTags(Map tags);
    void put(String key, String value);
}
