package app.sms

/**
 * The resend link of the code step: counting down after the first code, resend offered, counting
 * down after a resend, then no more resends offered.
 */
enum class ResendState { START_TIMER, RESEND, START_TIMER_RESEND, NOT_SENT }
