/*
 * Serializes request bodies and parses response bodies with one Gson instance for every type
 * Retrofit asks about, except raw ResponseBody responses.
 */
package com.syvinor.shake.internal

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * JSON bodies for ShakeApi through Gson (Retrofit's Gson converter is not on the class path).
 * Fields named local* (files on this device) are never sent.
 */
class GsonConverter(
    private val gson: Gson = GsonBuilder()
        .setExclusionStrategies(object : ExclusionStrategy {
            /**
             * Matches by name prefix only, so a field such as localeCode is skipped as well as
             * localPath.
             */
            override fun shouldSkipField(f: FieldAttributes): Boolean = f.name.startsWith("local")
            override fun shouldSkipClass(clazz: Class<*>): Boolean = false
        })
        .create(),
) : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        // Returning null leaves raw ResponseBody results to Retrofit's built-in converter.
        if (type == ResponseBody::class.java) return null
        val adapter = gson.getAdapter(com.google.gson.reflect.TypeToken.get(type))
        // use closes the body once parsed, also when parsing throws.
        return Converter<ResponseBody, Any?> { body -> body.use { adapter.fromJson(it.charStream()) } }
    }

    // Takes every type with no annotation check, so a String body goes out as a quoted JSON
    // string.
    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? {
        return Converter<Any?, RequestBody> { value ->
            gson.toJson(value, type).toRequestBody("application/json; charset=UTF-8".toMediaType())
        }
    }
}
