/*
 * Copies the label of each of the four Endpoints entries into static constants once, when the
 * class initialises; the class is abstract, so these values are read through the class itself.
 */
package app.messages;

import a8.Endpoints;

import da.Url;

public abstract class LabelConstants {
        public static final String fallbackLabel;
        public static final String primaryLabel;
        public static final String secondaryLabel;
        public static final String tertiaryLabel;

        static {
            Url url = Endpoints.fallback;
            fallbackLabel = Endpoints.fallback.label;
            primaryLabel = Endpoints.primary.label;
            secondaryLabel = Endpoints.secondary.label;
            tertiaryLabel = Endpoints.tertiary.label;
        }
    }
