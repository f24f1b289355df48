package com.syvinor.shake

/**
 * The screens [Shake.show] opens: the home screen, the new-report screen and a new chat.
 */
enum class ShakeScreen {
    HOME,
    NEW,
    CHAT,
}
