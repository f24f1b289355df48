// Stand-in for the Gson copy that the Sendbird Chat SDK shades under com.sendbird.android.shadow:
// the shaded classes are Gson itself, so each name points at the served com.google.gson class.
package com.sendbird.android.shadow.com.google.gson

typealias Gson = com.google.gson.Gson
typealias GsonBuilder = com.google.gson.GsonBuilder
typealias JsonElement = com.google.gson.JsonElement
typealias JsonObject = com.google.gson.JsonObject
typealias JsonArray = com.google.gson.JsonArray
typealias JsonPrimitive = com.google.gson.JsonPrimitive
typealias JsonNull = com.google.gson.JsonNull
typealias JsonParser = com.google.gson.JsonParser
typealias JsonIOException = com.google.gson.JsonIOException
typealias JsonSyntaxException = com.google.gson.JsonSyntaxException
typealias JsonParseException = com.google.gson.JsonParseException
typealias TypeAdapter<T> = com.google.gson.TypeAdapter<T>
typealias TypeAdapterFactory = com.google.gson.TypeAdapterFactory
typealias JsonSerializer<T> = com.google.gson.JsonSerializer<T>
typealias JsonDeserializer<T> = com.google.gson.JsonDeserializer<T>
typealias JsonSerializationContext = com.google.gson.JsonSerializationContext
typealias JsonDeserializationContext = com.google.gson.JsonDeserializationContext
