/*
 * Declares a callback that receives a single raw, untyped List of items.
 */
package callbacks;

import java.util.List;

public interface ListCallback {
   void onList(List items);
}
