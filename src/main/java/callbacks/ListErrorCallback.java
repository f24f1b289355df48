/*
 * Declares a callback receiving a raw list and a SendbirdException together.
 */
package callbacks;

import com.sendbird.android.exception.SendbirdException;

import java.util.List;

public interface ListErrorCallback {
   void onListError(List items, SendbirdException e);
}
