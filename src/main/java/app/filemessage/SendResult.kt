package app.filemessage

/**
 * How sending one message ended: [Succeeded], or failed in a way the auto-resender retries
 * ([AutoResendableFailed]) or doesn't ([NonAutoResendableFailed]).
 */
internal sealed class SendResult
