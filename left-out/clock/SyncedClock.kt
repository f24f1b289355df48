/*
 * Gives the current time in milliseconds by taking the last NTP sync stored in shared preferences,
 * checking that it still fits the device clock, and moving it forward by the elapsed time since it
 * was stored. Without a usable sync it answers with the fallback device clock and may start a
 * background sync, limited by the service's minimum sync interval. A cached sync older than the
 * maximum cache age is still used while a refresh is requested. The NtpService must not be shut
 * down, and its cache storage is cast to SharedPreferenceSyncStorage.
 */
package clock

import device.DeviceClock
import kronos.Clock
import com.lyft.kronos.KronosTime
import ntp.NtpService
import ntp.SyncStatus
import timing.CachedTime
import kotlin.math.abs

/**
 * A clock implementation that uses a device's offset from the NTP server as the correct time.
 */
class SyncedClock(
    private val ntpService: NtpService,
    private val fallbackClock: DeviceClock
) : Clock {
  override fun currentTime(): Long {
    val service = ntpService
    service.checkNotShutdown()
    val responseCache = service.responseCache
    val storage = responseCache.storage as SharedPreferenceSyncStorage
    val cachedCurrentTime = storage.preferences.getLong("com.lyft.kronos.cached_current_time", 0L)
    val cachedElapsedTime = storage.preferences.getLong("com.lyft.kronos.cached_elapsed_time", 0L)
    val cachedOffset = storage.preferences.getLong("com.lyft.kronos.cached_offset", 0L)
    // A stored elapsed time of zero counts as no cached sync.
    var cachedTime: CachedTime? = if (cachedElapsedTime == 0L) {
      null
    } else {
      CachedTime(cachedCurrentTime, cachedElapsedTime, cachedOffset, responseCache.clock)
    }

    // The cached sync is no longer valid once the device clock was changed after it was taken.
    var clearCache = false
    if (service.syncState.get() == SyncStatus.IDLE && cachedTime != null) {
      // Boot time is wall time minus elapsed time. For example, cached 10_000 and 4_000 gives a
      // boot time of 6_000. A clock now reading 50_000 with 43_000 elapsed gives 7_000, and the
      // gap of 1_000 clears the cache. This check runs only while the sync state is IDLE.
      val cachedBootTime = cachedTime.currentTime - cachedTime.elapsedTime
      val clock = cachedTime.clock as Clock
      if (abs(cachedBootTime - (clock.currentTime() - clock.elapsedTime())) >= 1000L) {
        clearCache = true
      }
    }
    if (clearCache) {
      val cache = service.responseCache
      // apply() writes asynchronously, so cachedTime is also set to null to make this call take
      // the no-cache path.
      synchronized(cache) {
        (cache.storage as SharedPreferenceSyncStorage).preferences.edit().clear().apply()
      }
      cachedTime = null
    }

    val kronosTime: KronosTime?
    if (cachedTime == null) {
      // A background sync starts only once minSyncIntervalMs has passed since the last sync.
      if (service.clock.elapsedTime() - service.lastSyncElapsedTime.get() >= service.minSyncIntervalMs) {
        service.syncInBackground()
      }
      kronosTime = null
    } else {
      val cacheAge = (cachedTime.clock as Clock).elapsedTime() - cachedTime.elapsedTime
      if (cacheAge >= service.cacheMaxAgeMs &&
          service.clock.elapsedTime() - service.lastSyncElapsedTime.get() >= service.minSyncIntervalMs) {
        service.syncInBackground()
      }
      val adjustedTime = cachedTime.currentTime + cachedTime.offset
      // For example, a cached time of 1_000_000 with offset 250, stored at elapsed 5_000 and read
      // at elapsed 8_000, gives 1_003_250.
      val posixTime = (cachedTime.clock as Clock).elapsedTime() - cachedTime.elapsedTime + adjustedTime
      kronosTime = KronosTime(posixTime, cacheAge)
    }
    return (kronosTime ?: KronosTime(fallbackClock.currentTime(), null)).posixTimeMs
  }

  /**
   * Elapsed time always comes from the fallback clock and is never NTP-corrected.
   */
  override fun elapsedTime(): Long {
    return fallbackClock.elapsedTime()
  }
}
