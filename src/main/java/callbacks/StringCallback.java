/*
 * Declares a callback that receives a single String value through onValue.
 */
package callbacks;

public interface StringCallback {
   void onValue(String value);
}
