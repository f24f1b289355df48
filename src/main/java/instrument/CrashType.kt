package instrument

/** Which guard caught a crash. */
enum class CrashType {
    CrashShield,
}
