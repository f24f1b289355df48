/*
 * Declares a consumer that receives a single String through onString.
 */
package callbacks;

public interface StringConsumer {
   void onString(String value);
}
