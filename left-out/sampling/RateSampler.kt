/*
 * Decides on each call whether an event is kept, using a percentage rate. A rate outside 0 to 100
 * is clamped to the nearest bound and a warning is logged before any random draw.
 */
package sampling

import internallog.InternalLogCategory
import internallog.InternalLogLevel
import internallog.InternalLogger
import java.security.SecureRandom

internal class RateSampler(sampleRate: Float) : Sampler {

  private val sampleRateProvider: () -> Float = { sampleRate }

  /**
   * The generator is built only when a draw is needed, so a rate of exactly 0 or 100 never creates
   * it.
   */
  private val random = lazy { SecureRandom() }

  @Suppress("UnsafeThirdPartyFunctionCall")
  override fun isSampled(): Boolean {
    val providedSampleRate = sampleRateProvider()
    var currentSampleRate = providedSampleRate

    if (providedSampleRate < 0f) {
      InternalLogger.DEFAULT.log(
        InternalLogLevel.WARN,
        InternalLogCategory.USER,
        { "Sample rate value $providedSampleRate is below 0, using 0 instead." }
      )
      currentSampleRate = 0f
    } else if (providedSampleRate > 100f) {
      InternalLogger.DEFAULT.log(
        InternalLogLevel.WARN,
        InternalLogCategory.USER,
        { "Sample rate value $providedSampleRate is above 100, using 100 instead." }
      )
      currentSampleRate = 100f
    }

    // nextFloat lies in [0,1), so the scaled draw spans [0,100). With a rate of 25, a draw of 24.9
    // keeps the event and a draw of 30.1 drops it.
    return currentSampleRate != 0.0f &&
      (currentSampleRate == 100f || random.value.nextFloat() * 100 <= currentSampleRate)
  }

}
