/*
 * Declares a two-outcome callback: either a SendbirdException or an untyped result.
 */
package callbacks;

import com.sendbird.android.exception.SendbirdException;

public interface ResultCallback {
   void onError(SendbirdException e);

   void onResult(Object result);
}
