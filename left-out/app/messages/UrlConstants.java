/*
 * Copies the address of each of the four Endpoints entries into static constants once, at class
 * initialisation, so callers read them through the abstract class.
 */
package app.messages;

import a8.Endpoints;

import da.Url;

public abstract class UrlConstants {
    public static final String fallbackUrl;
    public static final String primaryUrl;
    public static final String secondaryUrl;
    public static final String tertiaryUrl;

    static {
        Url url = Endpoints.fallback;
        fallbackUrl = Endpoints.fallback.address;
        primaryUrl = Endpoints.primary.address;
        secondaryUrl = Endpoints.secondary.address;
        tertiaryUrl = Endpoints.tertiary.address;
    }
}
