// Stand-in for the Gson copy that the Sendbird Chat SDK shades under com.sendbird.android.shadow:
// the shaded classes are Gson itself, so each name points at the served com.google.gson class.
package com.sendbird.android.shadow.com.google.gson

typealias JsonElement = com.google.gson.JsonElement
typealias JsonObject = com.google.gson.JsonObject
typealias JsonArray = com.google.gson.JsonArray
typealias JsonPrimitive = com.google.gson.JsonPrimitive
typealias JsonSerializer<T> = com.google.gson.JsonSerializer<T>
typealias JsonDeserializer<T> = com.google.gson.JsonDeserializer<T>
typealias JsonSerializationContext = com.google.gson.JsonSerializationContext
typealias JsonDeserializationContext = com.google.gson.JsonDeserializationContext
