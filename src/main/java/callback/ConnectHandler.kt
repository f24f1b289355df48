package callback

import app.chat.handler.AuthResultCallback

/** The app's connect callback: the user once connected, or the error (SendbirdChat.connect). */
internal fun interface ConnectHandler : AuthResultCallback
