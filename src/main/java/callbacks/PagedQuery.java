/*
 * Declares two-way paging: hasNext and hasPrevious checks, plus interruptible fetches; only
 * fetchNext declares SendbirdException.
 */
package callbacks;

import com.sendbird.android.exception.SendbirdException;

import java.util.List;

public interface PagedQuery {
   boolean hasNext();

   boolean hasPrevious();

   List fetchPrevious() throws InterruptedException;

   List fetchNext() throws SendbirdException, InterruptedException;
}
