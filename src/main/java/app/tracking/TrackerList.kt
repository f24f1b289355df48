/*
 * Exposes the passed ArrayList, the same object, through a trackers property typed as a read-only
 * List.
 */
package app.tracking

class TrackerList(pixelTracker: ArrayList<*>) {
    val trackers: List<*> = pixelTracker
}
