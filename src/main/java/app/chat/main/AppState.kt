package app.chat.main

/** Whether the app shows an activity (the chat connection is kept up only in the foreground). */
enum class AppState { FOREGROUND, BACKGROUND }
