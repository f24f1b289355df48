package com.syvinor.shake.form

/** The fields of the new-report form; the plain form asks for a title and a description. */
class ShakeForm(val fields: List<String> = listOf("title", "description"))
