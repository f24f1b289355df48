/*
 * Declares a single operation that builds Settings from a JSONObject with a TypedFactory.
 */
package app.config;

import app.support.factory.TypedFactory;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsParser {
  public Settings parse(TypedFactory factory, JSONObject json) throws JSONException;
}
