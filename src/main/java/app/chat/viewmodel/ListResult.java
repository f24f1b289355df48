/*
 * Pairs a string key with a list of values; both references are final.
 */
package app.chat.viewmodel;

import java.util.List;

public final class ListResult {
    public final String key;
    public final List values;

    public ListResult(String str, List list) {
        this.key = str;
        this.values = list;
    }
}
