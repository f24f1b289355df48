/*
 * Immutable holder that groups a timestamp, a retry config, policy options, two double bounds and
 * a count, with each constructor argument stored unchanged in a public final field.
 */
package app.config;

import app.compose.RetryConfig;

public final class Settings {
  public final long timestamp;
  public final RetryConfig request;
  public final app.policy.PolicyOptions cachePolicy;
  public final double lowerBound;
  public final double upperBound;
  public final int count;

  public Settings(
      long timestamp,
      RetryConfig request,
      app.policy.PolicyOptions cachePolicy,
      double lowerBound,
      double upperBound,
      int count) {
    this.timestamp = timestamp;
    this.request = request;
    this.cachePolicy = cachePolicy;
    this.lowerBound = lowerBound;
    this.upperBound = upperBound;
    this.count = count;
  }
}
