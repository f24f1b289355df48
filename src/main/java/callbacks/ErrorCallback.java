/*
 * Declares a callback that receives a SendbirdException when an operation fails.
 */
package callbacks;

import com.sendbird.android.exception.SendbirdException;

public interface ErrorCallback {
   void onError(SendbirdException e);
}
