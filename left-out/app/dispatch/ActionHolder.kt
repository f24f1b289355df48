/*
 * Adapts four untyped values to four callback interfaces, so one holder can act as a database
 * function, cancel listener, HTTP listener factory or completer resolver. Each override casts
 * store, query, params and listener to its own types, so only the interface whose types match the
 * construction values works; the others throw ClassCastException. attachCompleter alone takes a
 * lock.
 */
package app.dispatch

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import android.view.View
import androidx.camera.core.impl.`DeferrableSurface$SurfaceClosedException`
import androidx.camera.core.impl.e0_2
import androidx.fragment.app.e_2
import androidx.fragment.app.f_2
import androidx.fragment.app.j_2
import androidx.fragment.app.w0_2
import androidx.fragment.app.z1_2
import batch.EventBatch
import callbacks.ResultTarget
import callbacks.SessionCallback
import cancel.CancelListener
import checks.Checks
import dispatching.TaskDispatcher
import eventstore.DatabaseFunction
import eventstore.EventDao
import errors.CompleterHandle
import futures.CompleterResolver
import http.CallEventListener
import http.CallListenerFactory
import http.HttpCall
import httpmetrics.DefaultHttpClientConfig
import httpmetrics.MetricsEventListener
import metrics.RequestMetrics
import pools.ClientPool
import relay.RelayCallback
import session.SessionConfigAdapter
import surface.SurfaceGroup

class ActionHolder(
    val store: Any,
    val query: Any,
    val params: Any,
    val listener: Any
) : CompleterResolver, CancelListener, CallListenerFactory, DatabaseFunction {

    /**
     * Runs query as raw SQL with no bind arguments, then hands the cursor and a RelayCallback in
     * mode 6 to EventDao.tryWithCursor, whose result is returned as a nullable EventBatch.
     */
    override fun apply(o: Any?): Any? {
        val eventDao = store as EventDao
        val arguments = query as String
        val eventId = params as Map<*, *>
        val target = listener as ResultTarget

        val activity = o as SQLiteDatabase
        return EventDao.tryWithCursor(
            activity.rawQuery(
                arguments,
                arrayOf<String>()
            ), RelayCallback(
                eventDao,
                eventId,
                target,
                6
            )
        ) as EventBatch?
    }

    /**
     * The animation is cleared before endViewTransition is called, and the verbose log is written
     * only when w0_2.H(2) returns true.
     */
    override fun onCancel() {
        val view = store as View
        val fragmentManager = query as j_2
        val animationInfo: f_2 = params as e_2
        val operation = listener as z1_2

        view.clearAnimation()
        fragmentManager.a.endViewTransition(view)
        animationInfo.a()
        if (w0_2.H(2)) {
            Log.v(
                "FragmentManager", "Animation from operation " + operation + " has been cancelled."
            )
        }
    }

    /**
     * Builds a new MetricsEventListener for every call; all listeners from this holder share the
     * same pool, options, dispatcher and metrics.
     */
    override fun create(call: HttpCall): CallEventListener {
        return MetricsEventListener(
            store as ClientPool,
            (query as DefaultHttpClientConfig).options,
            params as TaskDispatcher,
            listener as RequestMetrics,
            call
        )
    }

    override fun attachCompleter(i1: CompleterHandle): Any {
        val session = store as CaptureSessionImpl
        val list = query as List<e0_2>
        val sessionConfigAdapter = params as SessionConfigAdapter
        val surfaceGroup = listener as SurfaceGroup
        // Both blocks lock session.lock, and JVM monitors are reentrant, so the inner one does not
        // deadlock. Old surfaces are released first, and session.surfaces is replaced only after
        // every item's e() succeeds.
        synchronized(session.lock) {
            synchronized(session.lock) {
                session.releaseSurfaces()
                if (!list.isEmpty()) {
                    var i: Int = 0
                    try {
                        while (i < list.size) {
                            list[i].e()
                            i++
                        }
                    } catch (e: `DeferrableSurface$SurfaceClosedException`) {
                        // Undo the surfaces that were already taken
                        i--
                        while (i >= 0) {
                            // i still points at the item whose e() threw, so after the step back
                            // only earlier items get b(): with three items failing at index 2, b()
                            // runs on 1 and then 0.
                            list[i].b()
                            i--
                        }
                        // Rethrowing leaves session.surfaces and the completer untouched, though
                        // the old surfaces were already released.
                        throw e
                    }
                }
                session.surfaces = list
            }
            // The completer may be set only once per session; onConfigured runs only after the
            // surfaces are in place.
            Checks.checkState(
                "The openCaptureSessionCompleter can only set once!", session.completer == null)
            session.completer = i1
            val callback = sessionConfigAdapter.callback as SessionCallback
            callback.onConfigured(surfaceGroup)
            return ("openCaptureSession[session=$session]")
        }
    }
}
