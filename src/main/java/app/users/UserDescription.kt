package app.users

import app.dating.User

/** One line about a profile: gender, sexuality and dating composition, where given. */
fun User.describeUser(): String =
    listOf(gender.name, sexuality?.name.orEmpty(), datingComposition).filter { it.isNotBlank() }.joinToString(", ")
