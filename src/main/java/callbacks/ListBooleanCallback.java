/*
 * Declares a callback receiving a raw ArrayList together with one boolean flag.
 */
package callbacks;

import java.util.ArrayList;

public interface ListBooleanCallback {
   void onList(ArrayList items, boolean flag);
}
