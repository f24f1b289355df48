/*
 * An interface that pairs a keyed lookup with logging a named value, flagged as anonymous or not.
 */
package app.sdk;

public interface Logger2 {
  public Object lookup(String key);
  public void log(boolean anonymous, String name, Object value);
}
