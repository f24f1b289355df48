/*
 * Many small one-argument function bodies sit behind a single class, ConfigLambdas, and its
 * integer variantId picks which top-level ConfigLambdas_VariantN function runs when invoke is
 * called. Some bodies only check their argument. Others set serializer builder options, turn
 * name/value pairs into text joined by '=', rename map-entry keys, or derive type handles and
 * descriptors from reflection objects. Paired variants that take the same argument type pass
 * through a typed helper method, which branches on variantId a second time. The companion holds
 * ready-made instances, so callers share one object per id instead of building new ones.
 */
package http.client

import collectionutil.EmptyList
import descriptors.CaptureKey
import descriptors.ChannelCollectionSink
import descriptors.ErrorEffectBase
import elements.TypedElement
import encoding.TextEncoder
import java.lang.reflect.Method
import java.net.HttpURLConnection
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.HttpsURLConnection
import jvm.ClassDescriptors
import kotlin.jvm.internal.Lambda
import kotlin.text.MatchResult
import kotlin.text.c0_2
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.protobuf.ProtoBufBuilder
import logging.RequestLogger
import mapping.MappedEntry
import naming.Names
import platform.BaseChannelCompanion
import reflection.ClassLookup
import reflection.CollectionEventSource
import reflection.OpenChannelResult
import reflection.SignatureMapper
import reflection.TypeHandle
import reflection.TypeRenderer
import rendering.CameraSession
import app.pipeline.HttpRequestBuilder
import app.database.queries.ProfileUtils
import types.TypeFactory
import values.ValueHolder

// Variant0
fun ConfigLambdas_Variant0(it: Any?) {
  // Ignores its argument entirely, so the call has no effect and yields Unit.
  return
}

// Variant1
fun ConfigLambdas_Variant1(it: Any?) {
  return
}

// Variant2
fun ConfigLambdas_Variant2(it: Any?) {
  // The cast runs before the null check, so an argument of the wrong type fails with
  // ClassCastException; nothing is set on the connection.
  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it as HttpURLConnection, "\$this\$null")
  return
}

// Variant3
fun ConfigLambdas_Variant3(it: Any?) {
  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it as HttpsURLConnection, "it")
  return
}

// Variant4
fun ConfigLambdas_Variant4(it: Any?): Any? {
  val requestBuilder = (it as HttpRequestBuilder)
  // Always answers true for any HttpRequestBuilder; the builder itself is never read.
  return true
}

// Variant5
fun ConfigLambdas_Variant5(it: Any?): Any? {
  // Whatever the holder wraps is rendered through toString; Kotlin's nullable toString turns a
  // null value into the text "null".
  return (it as ValueHolder<*>).value.toString()
}

// Variant6
fun ConfigLambdas_Variant6(it: Any?) {
  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it as JsonBuilder, "\$this\$Json")
  // Sets strict, non-lenient parsing, failure on unknown keys, acceptance of NaN and Infinity, and
  // class-discriminator rather than array-shaped polymorphism.
  with(it) {
    isLenient = false
    ignoreUnknownKeys = false
    allowSpecialFloatingPointValues = true
    useArrayPolymorphism = false
  }
  return
}

// Variant7
fun ConfigLambdas_Variant7(it: Any?): CharSequence {
  @Suppress("UNCHECKED_CAST")
  val pair = (it as kotlin.Pair<String, Any?>)
  // The key and the value are each passed through TextEncoder.encode with the flag true; a pair
  // ("q", null) returns only the encoded key with no '=' joined on.
  var result = TextEncoder.encode(pair.first, true)
  val second = pair.second
  if (second != null) {
    result = ProfileUtils.joinWithChar(result, '=', TextEncoder.encode(second.toString(), true))
  }
  return result
}

// Variant8
fun ConfigLambdas_Variant8(it: Any?): CharSequence {
  @Suppress("UNCHECKED_CAST")
  val pair = (it as kotlin.Pair<String, Any?>)
  // Same shape as Variant7, but both parts go to joinWithChar unencoded; a null value returns the
  // key itself.
  return if (pair.second != null) ProfileUtils.joinWithChar(pair.first, '=', pair.second.toString()) else pair.first
}

// Variant9
fun ConfigLambdas_Variant9(it: Any?): Any? {
  val value = (it as MatchResult).value
  return c0_2.r0(1, value)
}

// Variant10
fun ConfigLambdas_Variant10(it: Any?) {
  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it as RequestLogger, "\$this\$null")
}

// Variant11
fun ConfigLambdas_Variant11(it: Any?) {
  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it as ProtoBufBuilder, "\$this\$ProtoBuf")
  with(it) {
    // Fields that still hold their default values are written to the output anyway.
    encodeDefaults = true
  }
  return
}

// Variant12
fun ConfigLambdas_Variant12(it: Any?): MappedEntry {
  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it as kotlin.collections.Map.Entry<*, *>, "\$this\$\$receiver")
  // The key must be a BaseChannelCompanion and is replaced by its name, or the cast fails; the
  // value is carried over untouched.
  return MappedEntry(1, (it.key as BaseChannelCompanion).name, it.value)
}

// Variant13
fun ConfigLambdas_Variant13(it: Any?): MappedEntry {
  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it as kotlin.collections.Map.Entry<*, *>, "\$this\$\$receiver")
  // Same as Variant12, except that String keys go through Names.normalize instead.
  return MappedEntry(1, Names.normalize(it.key as String), it.value)
}

// Variant14
fun ConfigLambdas_Variant14(it: Any?): Any? {
  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it as BaseChannelCompanion, "\$this\$\$receiver")
  return it.name
}

// Variant15
fun ConfigLambdas_Variant15(it: Any?): Any? {
  val key = (it as String)
  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "\$this\$\$receiver")
  return Names.normalize(key)
}

// Variant16
fun ConfigLambdas_Variant16(it: Any?): Any? {
  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it as Throwable, "it")
  // The Throwable is neither inspected nor rethrown; the result is always null, just as in
  // Variant17.
  return null
}

// Variant17
fun ConfigLambdas_Variant17(it: Any?): Any? {
  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it as Throwable, "it")
  return null
}

// Variant18
fun ConfigLambdas_Variant18(it: Any?): TypeHandle {
  val type = (it as Class<*>)
  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "it")
  // Both list arguments are the shared empty list; the only difference from Variant20 is the third
  // argument, false here and true there.
  return TypeFactory.create(ClassLookup.lookup(type), EmptyList.instance, false, EmptyList.instance)
}

// Variant19
fun ConfigLambdas_Variant19(it: Any?): Any? {
  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it as Class<*>, "it")
  // The class is only checked for null; each call returns a new, empty ConcurrentHashMap, so no
  // two calls share a map.
  return ConcurrentHashMap<Any, Any>()
}

// Variant20
fun ConfigLambdas_Variant20(it: Any?): TypeHandle {
  val type = (it as Class<*>)
  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "it")
  return TypeFactory.create(ClassLookup.lookup(type), EmptyList.instance, true, EmptyList.instance)
}

// Variant21
fun ConfigLambdas_Variant21(it: Any?): Any? {
  val t = (it as Class<*>)
  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "it")
  return CollectionEventSource(t)
}

// Variant22
fun ConfigLambdas_Variant22(it: Any?): Any? {
  val t = (it as Class<*>)
  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "it")
  return OpenChannelResult(t)
}

// Variant23
fun ConfigLambdas_Variant23(it: Any?): Any? {
  val clazz = (it as Method)
  // Describes the method's return type, not the method itself.
  return ClassDescriptors.descriptor(clazz.returnType)
}

// Variant24
fun ConfigLambdas_Variant24(it: Any?): Any? {
  val c = (it as Class<*>?)
  // A null class throws NullPointerException at !!; Variant29 has the same body.
  return ClassDescriptors.descriptor(c!!)
}

// Variant25
fun ConfigLambdas_Variant25(it: Any?): Any? {
  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it as ChannelCollectionSink, "descriptor")
  // The result is the rendered descriptor, then the " | " separator, then the mapped property
  // signature as a string.
  return CameraSession.shared.render(it) + " | " + SignatureMapper.mapProperty(it).asString()
}

// Variant26
fun ConfigLambdas_Variant26(it: Any?): Any? {
  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it as ErrorEffectBase, "descriptor")
  // Same layout as Variant25, but the right half comes from mapFunction and toSignatureString.
  return CameraSession.shared.render(it) + " | " + SignatureMapper.mapFunction(it).toSignatureString()
}

// Variant27
fun ConfigLambdas_Variant27(it: Any?): CharSequence {
  // Variant28 repeats this body; only the id differs.
  return TypeRenderer.renderType((it as TypedElement).type)
}

// Variant28
fun ConfigLambdas_Variant28(it: Any?): CharSequence {
  return TypeRenderer.renderType((it as TypedElement).type)
}

// Several small function literals share this class; [variantId] selects which one runs.
class ConfigLambdas(variantId: Int) : Lambda<Any?>(1), (Any?) -> Any? {

  /**
   * Fixed at construction and read by every dispatch below, so one instance always runs the same
   * body.
   */
  @JvmField val variantId = variantId

  /**
   * Ids 0 to 28 each map to one case, and any other id, 29 or out of range, falls into else and
   * runs Variant29. The paired ids are cast here to the helper's argument type, so a wrong
   * argument fails before any body runs.
   */
  override fun invoke(param0: Any?): Any? {
    return when (variantId) {
      0 -> ConfigLambdas_Variant0(param0)
      1 -> ConfigLambdas_Variant1(param0)
      2 -> ConfigLambdas_Variant2(param0)
      3 -> ConfigLambdas_Variant3(param0)
      4 -> ConfigLambdas_Variant4(param0)
      5 -> ConfigLambdas_Variant5(param0)
      6 -> ConfigLambdas_Variant6(param0)
      7 -> invoke(param0 as Pair<*, *>)
      8 -> invoke(param0 as Pair<*, *>)
      9 -> ConfigLambdas_Variant9(param0)
      10 -> ConfigLambdas_Variant10(param0)
      11 -> ConfigLambdas_Variant11(param0)
      12 -> toMappedEntry(param0 as Map.Entry<*, *>)
      13 -> toMappedEntry(param0 as Map.Entry<*, *>)
      14 -> ConfigLambdas_Variant14(param0)
      15 -> ConfigLambdas_Variant15(param0)
      16 -> ConfigLambdas_Variant16(param0)
      17 -> ConfigLambdas_Variant17(param0)
      18 -> createType(param0 as Class<*>)
      19 -> ConfigLambdas_Variant19(param0)
      20 -> createType(param0 as Class<*>)
      21 -> ConfigLambdas_Variant21(param0)
      22 -> ConfigLambdas_Variant22(param0)
      23 -> ConfigLambdas_Variant23(param0)
      24 -> ConfigLambdas_Variant24(param0)
      25 -> ConfigLambdas_Variant25(param0)
      26 -> ConfigLambdas_Variant26(param0)
      27 -> renderType(param0 as CaptureKey)
      28 -> renderType(param0 as CaptureKey)
      else -> ConfigLambdas_Variant29(param0)
    }
  }

  /**
   * Reached for ids 7 and 8; any id other than 7 runs Variant8, including a direct call on an
   * instance with an unrelated id.
   */
  fun invoke(pair: Pair<*, *>): CharSequence {
    return when (variantId) {
      7 -> ConfigLambdas_Variant7(pair)
      else -> ConfigLambdas_Variant8(pair)
    }
  }

  /**
   * Any id other than 12 runs Variant13.
   */
  fun toMappedEntry(entry: Map.Entry<*, *>): MappedEntry {
    return when (variantId) {
      12 -> ConfigLambdas_Variant12(entry)
      else -> ConfigLambdas_Variant13(entry)
    }
  }

  /**
   * Any id other than 18 runs Variant20.
   */
  fun createType(type: Class<*>): TypeHandle {
    return when (variantId) {
      18 -> ConfigLambdas_Variant18(type)
      else -> ConfigLambdas_Variant20(type)
    }
  }

  /**
   * Any id other than 27 runs Variant28.
   */
  fun renderType(parameter: CaptureKey): CharSequence {
    return when (variantId) {
      27 -> ConfigLambdas_Variant27(parameter)
      else -> ConfigLambdas_Variant28(parameter)
    }
  }

  /**
   * One shared instance per id is built when the companion initializes; each holds only its fixed
   * variantId, so reuse carries no state between callers.
   */
  companion object {
    @JvmField val Variant0 = ConfigLambdas(0)
    @JvmField val Variant1 = ConfigLambdas(1)
    @JvmField val Variant2 = ConfigLambdas(2)
    @JvmField val Variant3 = ConfigLambdas(3)
    @JvmField val Variant4 = ConfigLambdas(4)
    @JvmField val Variant5 = ConfigLambdas(5)
    @JvmField val Variant7 = ConfigLambdas(7)
    @JvmField val Variant8 = ConfigLambdas(8)
    @JvmField val Variant9 = ConfigLambdas(9)
    @JvmField val Variant10 = ConfigLambdas(10)
    @JvmField val Variant11 = ConfigLambdas(11)
    @JvmField val Variant12 = ConfigLambdas(12)
    @JvmField val Variant13 = ConfigLambdas(13)
    @JvmField val Variant14 = ConfigLambdas(14)
    @JvmField val Variant15 = ConfigLambdas(15)
    @JvmField val Variant16 = ConfigLambdas(16)
    @JvmField val Variant17 = ConfigLambdas(17)
    @JvmField val Variant18 = ConfigLambdas(18)
    @JvmField val Variant19 = ConfigLambdas(19)
    @JvmField val Variant20 = ConfigLambdas(20)
    @JvmField val Variant21 = ConfigLambdas(21)
    @JvmField val Variant22 = ConfigLambdas(22)
    @JvmField val Variant23 = ConfigLambdas(23)
    @JvmField val Variant24 = ConfigLambdas(24)
    @JvmField val Variant25 = ConfigLambdas(25)
    @JvmField val Variant26 = ConfigLambdas(26)
    @JvmField val Variant27 = ConfigLambdas(27)
    @JvmField val Variant28 = ConfigLambdas(28)
    @JvmField val Variant29 = ConfigLambdas(29)
  }
}

// Variant29
fun ConfigLambdas_Variant29(it: Any?): Any? {
  val c = (it as Class<*>?)
  return ClassDescriptors.descriptor(c!!)
}
