/*
 * Keeps a list of rollout routes capped by limit, replaced wholesale by replaceRoutes and read as
 * a snapshot by getRoutes.
 */
package app.rollout

import android.util.Log
import java.util.Collections

internal class RolloutAssignments {
    private var type: Int
    private var routes: MutableList<Any?>
    private var limit: Int

    constructor(routes: ArrayList<Any?>, type: Int) : super() {
        this.type = type
        this.routes = routes
        // With limit 0, replaceRoutes keeps nothing from a non-empty list.
        this.limit = 0
    }

    constructor() {
        this.type = 0
        this.routes = ArrayList()
        this.limit = 128
    }

    @Synchronized
    fun getRoutes(): List<Any?> {
        // Copies under the lock, so callers get a fixed snapshot that later replacements do not
        // change.
        return Collections.unmodifiableList(ArrayList(this.routes))
    }

    fun hasMoreRoutes(): Boolean {
        // Both branches report true only while the list holds more entries than limit.
        return when (this.type) {
            1 -> {
                if (this.limit >= this.routes.size)
                    return false
                else
                    true
            }

            else -> {
                if (this.limit >= this.routes.size)
                    return false
                else
                    true
            }
        }
    }

    @Synchronized
    fun replaceRoutes(assignments: MutableList<Any?>): Boolean {
        this.routes.clear()
        // Entries beyond the limit are dropped
        if (assignments.size > limit) {
            Log.w(
                "FirebaseCrashlytics",
                "Ignored 0 entries when adding rollout assignments. Maximum allowable: " + limit,
                null
            )
            // Example: 200 assignments with limit 128 keep the first 128 and drop 72. Returns
            // false when nothing was added.
            return this.routes.addAll(assignments.subList(0, limit))
        } else {
            return this.routes.addAll(assignments)
        }
    }
}
