/*
 * Declares a callback receiving a raw list, two message collections and an extra b_2 value.
 */
package callbacks;

import app.chat.MessageCollection;
import com.amplifyframework.devmenu.b_2;

import java.util.List;

public interface ListLoadCallback {
   void onLoaded(List items, MessageCollection collection, MessageCollection otherCollection, b_2 extra);
}
