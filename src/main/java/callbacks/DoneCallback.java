/*
 * Declares a callback without arguments that signals completion only.
 */
package callbacks;

public interface DoneCallback {
   void onDone();
}
