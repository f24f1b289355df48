package reconnect

/**
 * How the next reconnect runs: [bypassBackoff] reconnects at once instead of after the backoff
 * delay; [bypassCheck] reconnects without waiting for the network check.
 */
data class ReconnectBypass(val bypassBackoff: Boolean, val bypassCheck: Boolean)
