/*
 * Loader factory whose createLoader returns a new ResponseLoader for the given string, with 2 as
 * its second argument.
 */
package app.chat.viewmodel;

import loader.Loader;
import response.ResponseLoader;

public final class DefaultLoaderFactory extends BaseLoaderFactory {
    public DefaultLoaderFactory(String str, Loader loader) {
        super(str, loader);
    }

    @Override
    public final Loader createLoader(String str) {
        return new ResponseLoader(str, 2);
    }
}
