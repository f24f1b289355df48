package sendbird.log

/** Receives what SendbirdLog prints; LogcatHandler writes it to logcat. */
interface LogHandler

class LogcatHandler : LogHandler
