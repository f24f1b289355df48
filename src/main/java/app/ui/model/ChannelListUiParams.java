/*
 * Immutable pair of channel-list display switches. equals, hashCode and toString all derive from
 * both flags, so two instances with the same flags are interchangeable.
 */
package app.ui.model;

public final class ChannelListUiParams {

    public final boolean enableTypingIndicator;
    public final boolean enableMessageReceiptStatus;

    public ChannelListUiParams(boolean enableTypingIndicator,
                               boolean enableMessageReceiptStatus) {
        this.enableTypingIndicator = enableTypingIndicator;
        this.enableMessageReceiptStatus = enableMessageReceiptStatus;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChannelListUiParams)) {
            return false;
        }
        ChannelListUiParams that = (ChannelListUiParams) other;
        return this.enableTypingIndicator == that.enableTypingIndicator
                && this.enableMessageReceiptStatus == that.enableMessageReceiptStatus;
    }

    public int hashCode() {
        // The hash agrees with equals by combining both flags: (true, false) gives 1*31+0 = 31,
        // and (false, true) gives 0*31+1 = 1.
        int result = this.enableTypingIndicator ? 1 : 0;
        result = result * 31 + (this.enableMessageReceiptStatus ? 1 : 0);
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The printed name is "ChannelListUIParams" with uppercase UI, so text searches of the
        // output must use that spelling.
        builder.append("ChannelListUIParams(")
                .append("enableTypingIndicator=").append(this.enableTypingIndicator)
                .append(", enableMessageReceiptStatus=").append(this.enableMessageReceiptStatus)
                .append(')');
        return builder.toString();
    }
}
