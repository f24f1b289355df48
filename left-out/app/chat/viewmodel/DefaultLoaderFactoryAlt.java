/*
 * Same shape as DefaultLoaderFactory but built on BaseLoaderFactoryAlt, and it passes 0 rather
 * than 2 to ResponseLoader.
 */
package app.chat.viewmodel;

import loader.Loader;
import response.ResponseLoader;

public final class DefaultLoaderFactoryAlt extends BaseLoaderFactoryAlt {
    public DefaultLoaderFactoryAlt(String str, Loader loader) {
        super(str, loader);
    }

    @Override
    public final Loader createLoader(String str) {
        return new ResponseLoader(str, 0);
    }
}
