/*
 * Names four push services, each paired with the lowercase string that getValue returns; for
 * example, APNS_VOIP gives "apns_voip".
 */
package push.model;

import org.jetbrains.annotations.NotNull;

public enum PushProvider {
    GCM("gcm"),
    APNS("apns"),
    APNS_VOIP("apns_voip"),
    HMS("huawei");

    @NotNull
    public final String getValue() {
        return value;
    }

    @NotNull
    private final String value;

    PushProvider(String value) {
        this.value = value;
    }

    @NotNull
    public static final PushProviderCompanion Companion = new PushProviderCompanion();
}
