package com.syvinor.shake.internal.domain.models

/** The files endpoint's answer: where the uploaded file now lives. */
class RemoteUrl(val url: String?)
