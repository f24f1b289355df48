/*
 * Holds o_2 requests in a j1.h_2 list that starts with room for 16. The queue either cancels every
 * stored continuation with one cause or resumes each one with Unit.
 */
package app.flow;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.ranges.IntRange;

import kotlinx.coroutines.CancellableContinuation;

import app.flow.o_2;

public final class PendingRequestQueue {

    public final j1.h_2 requests = new j1.h_2(new o_2[16]);

    public final void cancelAll(CancellationException cause) {
        j1.h_2 list = this.requests;
        int size = list.c;

        // The continuations are copied out first, so that cancelling them cannot disturb the loop
        // if cancellation changes the list.
        CancellableContinuation[] continuations = new CancellableContinuation[size];

        for (int i = 0; i < size; ++i) {
            continuations[i] = ((o_2) list.a[i]).b;
        }

        for (int i = 0; i < size; ++i) {
            continuations[i].cancel(cause);
        }

        // After cancelling, list.k() must hold true; otherwise an IllegalStateException is thrown.
        if (!list.k()) {
            throw new IllegalStateException("uncancelled requests present");
        }
    }

    public final void resumeAll() {
        j1.h_2 list = this.requests;
        // last is list.c - 1, so an empty list gives -1 and no continuation is resumed.
        int last = new IntRange(0, list.c - 1).b;

        if (last >= 0) {
            int index = 0;

            while (true) {
                qt.a_2 continuation = ((o_2) list.a[index]).b;
                lt.m_2.a_2 companion = lt.m_2.b;
                continuation.resumeWith(Unit.a);
                if (index == last) {
                    break;
                }
                index++;
            }
        }

        // Called after every continuation has been resumed in index order, and also when the list
        // is empty.
        list.g();
    }
}
