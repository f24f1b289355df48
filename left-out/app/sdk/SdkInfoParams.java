/*
 * Collects SDK identity, OS platform and OS API level, then renders them with any extension and
 * extra entries as one ampersand-joined query string. The constructor fixes the first three values
 * and leaves both maps empty. The maps stay public and mutable, so whatever they hold when
 * buildQuery runs is included.
 */
package app.sdk;

import android.os.Build;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Pair;

import app.collections.CollectionUtils3;
import app.collections.IterableJoiner;
import app.collections.ListFactory;

import app.formatters.Formatters;

import app.sdk.SdkEntry;

import useragent.Platform;
import useragent.Product;
import useragent.UserAgent;

public final class SdkInfoParams {
  public final UserAgent sdkInfo;
  public final String osPlatform;
  public final String osVersion;
  public final LinkedHashMap extensionSdkInfos;
  public final LinkedHashMap extras;

  public SdkInfoParams() {
    // Read only so that the holder of the shared config gets initialized.
    SdkConfig config = SdkEntry.config;
    sdkInfo = new UserAgent(Product.CHAT, Platform.ANDROID, "4.16.3");
    osPlatform = "android";
    // The API level is stored as its decimal string, so it can go straight into a query pair.
    osVersion = String.valueOf(Build.VERSION.SDK_INT);
    extensionSdkInfos = new LinkedHashMap<>();
    extras = new LinkedHashMap<>();
  }

  public String buildQuery() {
    List<Pair<String, String>> pairs =
        ListFactory.mutableListOf(
            new Pair[] {
              new Pair<String, String>("main_sdk_info", sdkInfo.toString()),
              new Pair<String, String>("device_os_platform", osPlatform),
              new Pair<String, String>("os_version", osVersion)
            });
    // The extension key is left out entirely when there are no extensions, rather than sent with
    // an empty value. When there are several, their values are joined with commas in insertion
    // order.
    if (!extensionSdkInfos.isEmpty()) {
      pairs.add(
          new Pair<String, String>(
              "extension_sdk_info",
              IterableJoiner.joinToString(
                  extensionSdkInfos.values(), ",", null, null, Formatters.JOIN_VALUE, 30)));
    }
    // Extras come after the fixed keys, in the LinkedHashMap's insertion order.
    pairs.addAll((Collection) CollectionUtils3.toPairs(extras));

    // Each pair is formatted by JOIN_PAIR and the results are separated by "&".
    return IterableJoiner.joinToString(pairs, "&", null, null, Formatters.JOIN_PAIR, 30);
  }
}
