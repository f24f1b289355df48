/*
 * Declares registration of a TaskHandler, unregistration by a ListErrorCallback, and a registered
 * check.
 */
package callbacks;

import app.dispatch.TaskHandler;

public interface HandlerRegistry {
   void register(TaskHandler handler);

   void unregister(ListErrorCallback callback);

   boolean isRegistered();
}
