/*
 * Gathers unrelated helpers behind one class that implements a type-system context, a clock, a
 * magnifier factory, an error reporter, a URL protocol source and a reporting policy, while the
 * companion object holds static helpers. Most instance methods forward a type query straight to
 * TypeOps, passing this when the operation needs the context back. The companion builds a billing
 * client by reflection, matches views against a recorded path, builds template views from
 * parameter trees, validates and logs event names, creates a device id and loads keyword rules.
 * Shared state lives in statics of other classes, such as the rule list, cipher map,
 * validated-name set, attached-view set and billing singletons, and many of those accesses go
 * through CrashShield, which turns a failure into null or a skipped step.
 */
package app.bridge

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Magnifier
import androidx.recyclerview.widget.DiffUtil
import binding.EventMapping
import binding.EventType
import binding.MappingMethod
import binding.MatchFlag
import binding.ParameterElement
import binding.PathElement
import binding.ViewHierarchy
import broadcast.BroadcastManager
import cache.TokenCache
import captured.CapturedConstructor
import captured.CapturedType
import carousel.CarouselAdapter
import com.facebook.FacebookException
import com.google.gson.JsonNull
import common.SharedComponent
import component.BoxView
import component.ButtonComponentView
import template.messages.CarouselView
import component.ImageComponentView
import component.SpacingDecoration
import component.TextComponentView
import ui.unit.Density
import descriptors.ClassDescriptor
import diff.ListDiffCallback
import encoding.EncoderConfig
import events.AppEvent
import events.EventLogger
import events.EventRunnable
import geometry.PackedSize
import iap.BillingClientWrapper
import iap.BillingInvocationHandler
import iap.ReflectionUtil
import iap.SkuDetailsParamsWrapper
import java.lang.reflect.Field
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import jsonencoding.EncoderRegistry
import layout.BoxParams
import template.messages.ButtonParams
import layout.CarouselParams
import layout.ImageButtonParams
import layout.ImageParams
import template.messages.Orientation
import layout.TemplateParams
import template.messages.TextParams
import template.messages.ViewParams
import magnifier.AndroidMagnifier
import magnifier.MagnifierFactory
import magnifier.PlatformMagnifier
import matching.MatchedView
import math.MathUtil
import members.MemberDescriptor
import org.json.JSONException
import org.json.JSONObject
import path.SegmentEncoder
import platform.SettingsManager
import platform.Utility
import rawtypes.RawType
import app.support.factory.AppInfo
import report.AppInfoData
import report.AppInfoEncoder
import report.DeviceInfo
import report.DeviceInfoData
import report.DeviceInfoEncoder
import report.Event
import report.EventData
import report.EventEncoder
import report.ExceptionInfo
import report.ExceptionInfoData
import report.ExceptionInfoEncoder
import report.Execution
import report.ExecutionData
import report.ExecutionEncoder
import report.Report
import report.ReportData
import report.ReportEncoder
import report.Session
import report.SessionData
import report.SessionEncoder
import report.Signal
import report.SignalData
import report.SignalEncoder
import report.StackFrame
import report.StackFrameData
import report.StackFrameEncoder
import report.ThreadInfo
import report.ThreadInfoData
import report.ThreadInfoEncoder
import reporting.ErrorReporter
import reporting.ReportingPolicy
import sdk.Sdk
import sdk.TokenManager
import sendbird.crash.CrashShield
import signals.SignalEvent
import suggested.PathEventCache
import suggested.SuggestedClickListener
import suggested.SuggestedEventsConfig
import theme.ColorTheme
import kronos.Clock
import tls.TlsCipher
import typecheck.CapturedTypeConstructor
import typecheck.SupertypePolicy
import typecheck.TypeSystemContext
import typemodel.ArgumentList
import typemodel.CaptureStatus
import typemodel.CapturedTypeMarker
import typemodel.DefinitelyNotNullTypeMarker
import typemodel.FlexibleTypeMarker
import typemodel.SimpleTypeMarker
import typemodel.TypeArgumentListMarker
import typemodel.TypeConstructorMarker
import typemodel.TypeMarker
import typemodel.TypeParameterMarker
import typemodel.TypeVariance
import typeops.TypeOps
import types.BaseType
import types.DefinitelyNotNullType
import types.FlexibleType
import types.SimpleType
import types.TypeConstructor
import types.TypeProjection
import types.UnwrappedType
import url.ProtocolSource
import url.UrlProtocol

/**
 * The class declares no instance fields, so every instance behaves the same; which role an
 * instance plays depends only on the interface a caller sees it through.
 */
class BridgeHelper : Clock, TypeSystemContext, SharedComponent, MagnifierFactory, ErrorReporter, ProtocolSource,
    ReportingPolicy {

    companion object {
        @JvmField
        var enabled: Boolean = false

        @JvmField
        val TYPE_SYSTEM = BridgeHelper()

        @JvmField
        val ERROR_REPORTER = BridgeHelper()

        @JvmField
        val MAGNIFIER_FACTORY = BridgeHelper()

        @JvmField
        val CLOCK = BridgeHelper()

        @JvmField
        val CIPHERS = BridgeHelper()

        @JvmField
        val TOKENS = BridgeHelper()

        @JvmField
        val RULES = BridgeHelper()

        @JvmField
        val ENCODERS = BridgeHelper()

        @JvmField
        val LISTENERS = BridgeHelper()

        @JvmField
        val PROTOCOLS = BridgeHelper()

        @JvmField
        val SIGNATURES = BridgeHelper()

        @JvmField
        val VIEWS = BridgeHelper()

        @JvmField
        val BINDINGS = BridgeHelper()

        /**
         * Turns a server rule object into KeywordRule entries: each top-level key names a rule
         * whose object carries comma-separated keywords under "k" and a value under "v". For
         * {"buy": {"k": "pay,checkout", "v": "x"}} one rule ("buy", ["pay", "checkout"], "x") is
         * added. Keys whose value is not an object, or whose "k" is missing or empty, are skipped;
         * a missing "v" becomes the empty string through optString.
         */
        @JvmStatic
        fun loadRulesFromJson(response: JSONObject) {
            val keys = response.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val rule = response.optJSONObject(key) ?: continue
                val keywords = rule.optString("k")
                val value = rule.optString("v")
                // split cuts at each comma exactly and keeps surrounding spaces, so "pay,
                // checkout" yields " checkout" with a leading space.
                if (keywords.length == 0) {
                    continue
                }
                // Rules are appended to the shared list, never replacing it; a caller that reloads
                // must clear the list first or entries repeat, as updateRulesFromServer does.
                val rules = KeywordRule.rules()
                rules.add(KeywordRule(key, keywords.split(","), value))
            }
        }

        /**
         * Wraps each argument list in a JVM constructor descriptor with a void return, in argument
         * order: constructors("", "I") gives ["<init>()V", "<init>(I)V"].
         */
        @JvmStatic
        fun constructors(vararg signatures: String): Array<String> {
            val list = ArrayList<String>(signatures.size)
            for (signature in signatures) {
                list.add("<init>($signature)V")
            }
            return list.toTypedArray()
        }

        /**
         * Sets up a billing client entirely through reflection. It first makes sure a
         * SkuDetailsParamsWrapper singleton exists, then resolves the client, purchase, details
         * and history classes and methods, builds a client with a proxy purchase listener, wraps
         * everything in BillingClientWrapper, stores that as the shared instance and starts its
         * connection. Any missing class or method, or a null from a builder step, ends the call
         * silently with no client stored.
         */
        @JvmStatic
        fun startBillingClient(context: Context) {
            var billingClient: Any? = null
            // Every read or write of a wrapper static is guarded the same way: when CrashShield
            // already flags the class the access is skipped and treated as null, and a throw is
            // handed to CrashShield and also treated as null.
            val initialized: AtomicBoolean? = if (!CrashShield.isObjectCrashing(SkuDetailsParamsWrapper::class.java)) {
                try {
                    SkuDetailsParamsWrapper.initialized
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(SkuDetailsParamsWrapper::class.java, e)
                    null
                }
            } else {
                null
            }
            // Once the initialized flag is set, later calls skip the reflective lookup of the
            // params classes and only read the stored instance.
            val paramsWrapper: SkuDetailsParamsWrapper?
            if (initialized!!.get()) {
                paramsWrapper = if (!CrashShield.isObjectCrashing(SkuDetailsParamsWrapper::class.java)) {
                    try {
                        SkuDetailsParamsWrapper.instance
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(SkuDetailsParamsWrapper::class.java, e)
                        null
                    }
                } else {
                    null
                }
            } else {
                // The nested Builder class is named with $ because reflection looks inner classes
                // up by their binary names.
                val paramsClass = ReflectionUtil.getClass("com.android.billingclient.api.SkuDetailsParams")
                val builderClass = ReflectionUtil.getClass("com.android.billingclient.api.SkuDetailsParams\$Builder")
                if (paramsClass != null && builderClass != null) {
                    val newBuilder = ReflectionUtil.getMethod(paramsClass, "newBuilder")
                    val setType = ReflectionUtil.getMethod(builderClass, "setType", String::class.java)
                    val setSkusList = ReflectionUtil.getMethod(builderClass, "setSkusList", List::class.java)
                    val build = ReflectionUtil.getMethod(builderClass, "build")
                    // The wrapper is built only when all four builder methods were found;
                    // otherwise instance is left as it was.
                    if (newBuilder != null && setType != null && setSkusList != null && build != null) {
                        val wrapper = SkuDetailsParamsWrapper(paramsClass, builderClass, newBuilder, setType, setSkusList, build)
                        if (!CrashShield.isObjectCrashing(SkuDetailsParamsWrapper::class.java)) {
                            try {
                                SkuDetailsParamsWrapper.instance = wrapper
                            } catch (e: Throwable) {
                                CrashShield.handleThrowable(SkuDetailsParamsWrapper::class.java, e)
                            }
                        }
                    }
                }
                val flag: AtomicBoolean? = if (!CrashShield.isObjectCrashing(SkuDetailsParamsWrapper::class.java)) {
                    try {
                        SkuDetailsParamsWrapper.initialized
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(SkuDetailsParamsWrapper::class.java, e)
                        null
                    }
                } else {
                    null
                }
                // The flag is set even when the lookup failed, so a failed lookup is not repeated;
                // later calls read whatever instance holds and return at the null check below if
                // nothing was stored.
                flag!!.set(true)
                paramsWrapper = if (!CrashShield.isObjectCrashing(SkuDetailsParamsWrapper::class.java)) {
                    try {
                        SkuDetailsParamsWrapper.instance
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(SkuDetailsParamsWrapper::class.java, e)
                        null
                    }
                } else {
                    null
                }
            }
            // Without the params wrapper no details query could be built, so no client is created.
            if (paramsWrapper == null) {
                return
            }
            val clientClass = ReflectionUtil.getClass("com.android.billingclient.api.BillingClient")
            val purchaseClass = ReflectionUtil.getClass("com.android.billingclient.api.Purchase")
            val purchasesResultClass = ReflectionUtil.getClass("com.android.billingclient.api.Purchase\$PurchasesResult")
            val skuDetailsClass = ReflectionUtil.getClass("com.android.billingclient.api.SkuDetails")
            val historyRecordClass = ReflectionUtil.getClass("com.android.billingclient.api.PurchaseHistoryRecord")
            val skuDetailsListenerClass = ReflectionUtil.getClass("com.android.billingclient.api.SkuDetailsResponseListener")
            val historyListenerClass = ReflectionUtil.getClass("com.android.billingclient.api.PurchaseHistoryResponseListener")
            // All seven classes must resolve, and after them all seven methods checked below; a
            // single missing one leaves billingClient unset and the method returns without a
            // client.
            if (clientClass != null && purchasesResultClass != null && purchaseClass != null && skuDetailsClass != null
                && skuDetailsListenerClass != null && historyRecordClass != null && historyListenerClass != null
            ) {
                val queryPurchases = ReflectionUtil.getMethod(clientClass, "queryPurchases", String::class.java)
                val getPurchasesList = ReflectionUtil.getMethod(purchasesResultClass, "getPurchasesList")
                val purchaseJson = ReflectionUtil.getMethod(purchaseClass, "getOriginalJson")
                val skuDetailsJson = ReflectionUtil.getMethod(skuDetailsClass, "getOriginalJson")
                val historyRecordJson = ReflectionUtil.getMethod(historyRecordClass, "getOriginalJson")
                // The params class is taken from the wrapper so that querySkuDetailsAsync is
                // looked up with the same parameter type the wrapper builds.
                val skuParamsClass: Class<*>? = if (!CrashShield.isObjectCrashing(paramsWrapper)) {
                    try {
                        paramsWrapper.paramsClass
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(paramsWrapper, e)
                        null
                    }
                } else {
                    null
                }
                val querySkuDetails = ReflectionUtil.getMethod(clientClass, "querySkuDetailsAsync", skuParamsClass, skuDetailsListenerClass)
                val queryHistory = ReflectionUtil.getMethod(clientClass, "queryPurchaseHistoryAsync", String::class.java, historyListenerClass)
                if (queryPurchases != null && getPurchasesList != null && purchaseJson != null && skuDetailsJson != null
                    && historyRecordJson != null && querySkuDetails != null && queryHistory != null
                ) {
                    val builderClass = ReflectionUtil.getClass("com.android.billingclient.api.BillingClient\$Builder")
                    val listenerClass = ReflectionUtil.getClass("com.android.billingclient.api.PurchasesUpdatedListener")
                    if (builderClass != null && listenerClass != null) {
                        val newBuilder = ReflectionUtil.getMethod(clientClass, "newBuilder", Context::class.java)
                        val enablePendingPurchases = ReflectionUtil.getMethod(builderClass, "enablePendingPurchases")
                        val setListener = ReflectionUtil.getMethod(builderClass, "setListener", listenerClass)
                        val build = ReflectionUtil.getMethod(builderClass, "build")
                        if (newBuilder != null && enablePendingPurchases != null && setListener != null && build != null) {
                            // newBuilder is static, so it is invoked with a null receiver and the
                            // context as its only argument.
                            val builder = ReflectionUtil.invokeMethod(clientClass, null, newBuilder, context)
                            if (builder != null) {
                                // The purchases-updated listener is a dynamic Proxy implementing
                                // the listener interface; each call on it is routed to
                                // BillingInvocationHandler.
                                val withListener = ReflectionUtil.invokeMethod(
                                    builderClass, builder, setListener,
                                    Proxy.newProxyInstance(listenerClass.classLoader, arrayOf<Class<*>>(listenerClass), BillingInvocationHandler(1))
                                )
                                // Each builder step returns the builder used by the next one, in
                                // the order setListener, enablePendingPurchases, build. A null at
                                // any step abandons the chain and the method returns at the check
                                // below.
                                if (withListener == null) {
                                    billingClient = null
                                } else {
                                    val withPending = ReflectionUtil.invokeMethod(builderClass, withListener, enablePendingPurchases)
                                    if (withPending == null) {
                                        billingClient = null
                                    } else {
                                        billingClient = ReflectionUtil.invokeMethod(builderClass, withPending, build)
                                    }
                                }
                            }
                        } else {
                            billingClient = null
                        }
                    } else {
                        billingClient = null
                    }
                    if (billingClient == null) {
                        return
                    }
                    // The wrapper receives the context, the built client, every resolved class and
                    // method, and the params wrapper.
                    val wrapper = BillingClientWrapper(
                        context, billingClient, clientClass, purchasesResultClass, purchaseClass, skuDetailsClass,
                        historyRecordClass, skuDetailsListenerClass, historyListenerClass, queryPurchases, getPurchasesList,
                        purchaseJson, skuDetailsJson, historyRecordJson, querySkuDetails, queryHistory, paramsWrapper
                    )
                    if (!CrashShield.isObjectCrashing(BillingClientWrapper::class.java)) {
                        try {
                            // Stored as the shared instance first, so the getInstance call below
                            // reads back this wrapper before its connection is started.
                            BillingClientWrapper.instance = wrapper
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(BillingClientWrapper::class.java, e)
                        }
                    }
                    val instance = BillingClientWrapper.getInstance() as BillingClientWrapper
                    if (!CrashShield.isObjectCrashing(BillingClientWrapper::class.java)) {
                        try {
                            // startConnection runs under the same CrashShield guard, so a throw
                            // there is handed to CrashShield instead of propagating from this
                            // method.
                            instance.startConnection()
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(BillingClientWrapper::class.java, e)
                        }
                    }
                    return
                }
            }
        }

        /**
         * Walks the view tree along a recorded path and returns every view the path selects, each
         * with a key naming its position. index is the path element to test against view,
         * siblingIndex is view's position among its parent's visible children, and mapKey is the
         * key built so far. Each view either ends its branch, is added, or passes the search on to
         * its visible children with index + 1.
         */
        @JvmStatic
        fun findViewsByPath(view: View?, path: List<PathElement>, index: Int, siblingIndex: Int, mapKey: String): ArrayList<MatchedView> {
            // Keys grow by one position per level: mapKey "root.0" with siblingIndex 2 gives
            // "root.0.2", which becomes the mapKey passed to this view's children.
            val key = "$mapKey.$siblingIndex"
            val result = ArrayList<MatchedView>()
            if (view == null) {
                return result
            }
            // Past the end of the path the view is added as a match, and because control falls
            // through to the child loop, each visible descendant below it is added as well.
            if (index >= path.size) {
                result.add(MatchedView(view, key))
            } else {
                val element = path[index]
                // A ".." element steps up to the parent and tries the next path element on every
                // visible child of that parent, the current view included, with keys extended from
                // this view's key. A parent that is not a ViewGroup gives no results.
                if (element.className == "..") {
                    val parent = view.parent
                    if (parent is ViewGroup) {
                        val siblings = getVisibleChildren(parent)
                        for (i in 0 until siblings.size) {
                            result.addAll(findViewsByPath(siblings[i], path, index + 1, i, key))
                        }
                    }
                    return result
                }
                val className = element.className
                // A "." element selects the current view itself and stops; its children are not
                // visited.
                if (className == ".") {
                    result.add(MatchedView(view, key))
                    return result
                }
                val elementIndex = element.index
                val matches = run {
                    // An element index of -1 accepts any position; any other value must equal the
                    // view's position among its visible siblings.
                    if (elementIndex != -1 && siblingIndex != elementIndex) {
                        return@run false
                    }
                    // When the canonical class name differs, a name containing "android." still
                    // matches if the simple names agree, so an element naming
                    // android.widget.TextView accepts a view whose class is another package's
                    // TextView. canonicalName is null for anonymous and local classes, so those
                    // can only pass through this simple-name fallback.
                    if (view.javaClass.canonicalName != className) {
                        if (!Regex(".*android\\..*").matches(className)) {
                            return@run false
                        }
                        val parts = className.split(".")
                        if (parts.isEmpty()) {
                            return@run false
                        }
                        val simpleName = parts[parts.size - 1]
                        if (view.javaClass.simpleName != simpleName) {
                            return@run false
                        }
                    }
                    // Each flag bit set in matchBitmask adds one more check and a clear bit skips
                    // it, so a mask of 0 matches on class and position alone.
                    val mask = element.matchBitmask
                    if ((MatchFlag.ID.value and mask) > 0) {
                        if (element.id != view.id) {
                            return@run false
                        }
                    }
                    if ((MatchFlag.TEXT.value and mask) > 0) {
                        // Text, description, hint and tag each match when the element holds either
                        // the raw value or the hash of its prepared form, so a recorded path may
                        // store either.
                        val text = ViewHierarchy.getTextOfView(view)
                        val hashedText = Utility.hash(Utility.prepareForHash(text))
                        if (element.text != text && element.text != hashedText) {
                            return@run false
                        }
                    }
                    // tag stays empty when the view has no tag, so an untagged view is compared as
                    // the empty string.
                    var tag = ""
                    if ((MatchFlag.DESCRIPTION.value and mask) > 0) {
                        // A missing content description is compared as the empty string too.
                        val description = if (view.contentDescription == null) "" else view.contentDescription.toString()
                        val hashedDescription = Utility.hash(Utility.prepareForHash(description))
                        if (element.description != description && element.description != hashedDescription) {
                            return@run false
                        }
                    }
                    if ((MatchFlag.HINT.value and mask) > 0) {
                        val hint = ViewHierarchy.getHintOfView(view)
                        val hashedHint = Utility.hash(Utility.prepareForHash(hint))
                        if (element.hint != hint && element.hint != hashedHint) {
                            return@run false
                        }
                    }
                    if ((MatchFlag.TAG.value and mask) > 0) {
                        if (view.tag != null) {
                            tag = view.tag.toString()
                        }
                        val hashedTag = Utility.hash(Utility.prepareForHash(tag))
                        if (element.tag != tag && element.tag != hashedTag) {
                            return@run false
                        }
                    }
                    true
                }
                if (!matches) {
                    return result
                }
                // Only a match on the final element adds the view; a match on an earlier element
                // just lets the search continue into the children below.
                if (index == path.size - 1) {
                    result.add(MatchedView(view, key))
                }
            }
            // Children are searched with index + 1 and their position among visible children, so
            // recorded indexes must count visible children only.
            if (view is ViewGroup) {
                val children = getVisibleChildren(view)
                for (i in 0 until children.size) {
                    result.addAll(findViewsByPath(children[i], path, index + 1, i, key))
                }
            }
            return result
        }

        /**
         * Keeps the children whose visibility is 0, which is View.VISIBLE, in child order;
         * INVISIBLE and GONE children are dropped, which shifts the positions of the siblings
         * after them.
         */
        @JvmStatic
        fun getVisibleChildren(group: ViewGroup): ArrayList<View> {
            val children = ArrayList<View>()
            val childCount = group.childCount
            for (i in 0 until childCount) {
                val child = group.getChildAt(i)
                if (child.visibility == 0) {
                    children.add(child)
                }
            }
            return children
        }

        /**
         * Reads one signal record from a JSON string. signal, timestamp, signal_name, message and
         * stacktrace are read without checks, so each must be present; time_since_app_start_ms may
         * be missing or JSON null, and then becomes null.
         */
        @JvmStatic
        fun parseSignalEvent(jsonString: String): SignalEvent {
            val jsonObject = com.bumptech.glide.f_2.Z(jsonString).asJsonObject
            val signal = jsonObject.get("signal").asInt
            val timestamp = jsonObject.get("timestamp").asLong
            val sinceStartElement = jsonObject.get("time_since_app_start_ms")
            val sinceAppStart = if (sinceStartElement != null && sinceStartElement !is JsonNull) sinceStartElement.asLong else null
            val signalName = jsonObject.get("signal_name").asString
            val message = jsonObject.get("message").asString
            val stacktrace = jsonObject.get("stacktrace").asString
            return SignalEvent(signal, timestamp, sinceAppStart, signalName, message, stacktrace)
        }

        /**
         * Builds the view tree for one template element, choosing the concrete view by the params
         * subtype. orientation is the direction of the enclosing container and is passed to
         * applyLayoutParams. onViewCreated, when given, receives each new view with its params
         * right after construction and before its styling or layout params are applied.
         */
        @JvmStatic
        fun createView(
            context: Context,
            params: ViewParams,
            orientation: Orientation,
            onViewCreated: ((View, ViewParams) -> Unit)?,
            onItemClick: ((View, ViewParams) -> Unit)?
        ): View {
            val view: View
            // Every branch assigns view; a params subtype not listed here ends with
            // NoWhenBranchMatchedException.
            when (params) {
                is BoxParams -> {
                    val boxView = BoxView(context)
                    view = boxView
                    onViewCreated?.invoke(view, params)
                    boxView.orientation = params.orientation.value
                    params.applyLayoutParams(view.context, view.layoutParams, orientation)
                    val align = params.align
                    // Gravity combines the vertical and horizontal alignment values with a bitwise
                    // or, the way Android gravity flags are combined.
                    boxView.gravity = align.vertical.value or align.horizontal.value
                    params.viewStyle.applyTo(view, false)
                    val children = params.children
                    if (children != null) {
                        for (child in children) {
                            // Children are laid out against the box's own orientation rather than
                            // the outer one, and get a null item-click callback, so a carousel
                            // nested in a box gets no click handler.
                            boxView.addView(createView(context, child, params.orientation, onViewCreated, null))
                        }
                    }
                }
                is ImageParams -> {
                    val imageView = ImageComponentView(context, 0)
                    view = imageView
                    onViewCreated?.invoke(view, params)
                    imageView.setViewParams(params)
                    params.applyLayoutParams(view.context, view.layoutParams, orientation)
                    val size = params.size
                    // An explicit width and height are applied only when a size is given.
                    if (size != null) {
                        imageView.applySize(size.width, size.height)
                    }
                    params.imageStyle.applyTo(imageView)
                    params.viewStyle.applyTo(view, false)
                    imageView.loadImage(params.imageUrl)
                }
                is TextParams -> {
                    val textComponent = TextComponentView(context)
                    view = textComponent
                    onViewCreated?.invoke(view, params)
                    params.applyLayoutParams(view.context, view.layoutParams, orientation)
                    params.viewStyle.applyTo(view, false)
                    val label = textComponent.textView
                    params.textStyle.applyTo(label)
                    val align = params.align
                    label.gravity = align.vertical.value or align.horizontal.value
                    val maxLines = params.maxLines
                    // maxLines is optional here and converted with toInt; without it the label
                    // keeps its existing line limit.
                    if (maxLines != null) {
                        label.maxLines = maxLines.toInt()
                    }
                    label.text = params.text
                }
                is ButtonParams -> {
                    val buttonView = ButtonComponentView(context)
                    view = buttonView
                    onViewCreated?.invoke(view, params)
                    params.applyLayoutParams(view.context, view.layoutParams, orientation)
                    val label = buttonView.textView
                    params.textStyle.applyTo(label)
                    // Buttons and image buttons pass true to viewStyle.applyTo, where the box,
                    // image and text branches pass false.
                    params.viewStyle.applyTo(view, true)
                    label.maxLines = params.maxLines
                    label.text = params.text
                    com.google.crypto.tink.internal.w_2.l(view, view.background)
                }
                is ImageButtonParams -> {
                    val imageView = ImageComponentView(context, 1)
                    view = imageView
                    onViewCreated?.invoke(view, params)
                    imageView.setViewParams(params)
                    params.applyLayoutParams(view.context, view.layoutParams, orientation)
                    val size = params.size
                    if (size != null) {
                        imageView.applySize(size.width, size.height)
                    }
                    params.imageStyle.applyTo(imageView)
                    params.viewStyle.applyTo(view, true)
                    imageView.loadImage(params.imageUrl)
                    com.google.crypto.tink.internal.w_2.l(view, view.background)
                }
                is CarouselParams -> {
                    val carouselView = CarouselView(context)
                    // The carousel reaches onViewCreated before its decoration and items are set,
                    // and it is assigned to view only at the end of the branch.
                    onViewCreated?.invoke(carouselView, params)
                    val resources = carouselView.context.resources
                    val spacing = com.bumptech.glide.e_2.B(resources, params.spacing)
                    val oldDecoration = carouselView.decoration
                    val recyclerView = carouselView.recyclerView
                    // A carousel may already carry a spacing decoration; it is removed first so
                    // spacings do not stack.
                    if (oldDecoration != null) {
                        recyclerView.removeItemDecoration(oldDecoration)
                    }
                    val decoration = SpacingDecoration(spacing)
                    recyclerView.addItemDecoration(decoration)
                    carouselView.decoration = decoration
                    // With no CarouselAdapter attached, the items, the click handler and the
                    // layout params are all left unset.
                    val adapter = recyclerView.adapter as? CarouselAdapter
                    if (adapter != null) {
                        adapter.onItemClick = onItemClick
                        val newParams = params.items
                        val items = adapter.items
                        // The old items are copied before the list is cleared, since the diff is
                        // computed against them and the adapter's list is changed in place.
                        val oldParams = items.toList()
                        val diffResult = DiffUtil.calculateDiff(ListDiffCallback(oldParams, newParams, 7))
                        items.clear()
                        items.addAll(newParams)
                        // Dispatching the diff after the items are replaced lets the adapter
                        // receive per-item insert, remove, move and change notifications instead
                        // of a full refresh.
                        diffResult.dispatchUpdatesTo(adapter)
                        params.applyLayoutParams(carouselView.context, carouselView.layoutParams, orientation)
                    }
                    view = carouselView
                }
                else -> throw NoWhenBranchMatchedException()
            }
            return view
        }

        /**
         * Returns the device id kept by EventLogger, creating it on first use. The first call
         * reads a previously saved id from private shared preferences; if none was saved, it
         * builds one from a fixed prefix and a random UUID and saves it. Later calls return the
         * in-memory value without touching preferences.
         */
        @JvmStatic
        fun getAnonymousDeviceId(context: Context): String {
            if (EventLogger.getDeviceGuid() == null) {
                // Double-checked: the value is read again under the lock so two threads arriving
                // together do not both load or generate an id.
                synchronized(EventLogger.getGuidLock()) {
                    if (EventLogger.getDeviceGuid() == null) {
                        val stored = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                            .getString("anonymousAppDeviceGUID", null)
                        if (!CrashShield.isObjectCrashing(EventLogger::class.java)) {
                            try {
                                // A null from preferences leaves deviceGuid null and leads to
                                // generation below.
                                EventLogger.deviceGuid = stored
                            } catch (e: Throwable) {
                                CrashShield.handleThrowable(EventLogger::class.java, e)
                            }
                        }
                        if (EventLogger.getDeviceGuid() == null) {
                            val uuid = UUID.randomUUID()
                            val generated = "XZ$uuid"
                            if (!CrashShield.isObjectCrashing(EventLogger::class.java)) {
                                try {
                                    EventLogger.deviceGuid = generated
                                } catch (e: Throwable) {
                                    CrashShield.handleThrowable(EventLogger::class.java, e)
                                }
                            }
                            // apply writes the preference asynchronously; the in-memory value is
                            // already set, so this call returns before the write completes.
                            context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                                .putString("anonymousAppDeviceGUID", EventLogger.getDeviceGuid()).apply()
                        }
                    }
                }
            }
            // checkNotNull throws IllegalStateException if CrashShield blocked both assignments
            // and the id is still null.
            return checkNotNull(EventLogger.getDeviceGuid())
        }

        /**
         * Light and Dark map to fixed colors; Default takes the light color only when the
         * comparison against the Light constant holds, and the dark one otherwise.
         */
        @JvmStatic
        fun getDividerColor(theme: ColorTheme): Int {
            val color = when (theme) {
                ColorTheme.Light -> "#EEEEEE"
                ColorTheme.Default -> if (com.sendbird.uikit.h_2.c == com.sendbird.uikit.g_2.Light) "#EEEEEE" else "#2C2C2C"
                ColorTheme.Dark -> "#2C2C2C"
            }
            return Color.parseColor(color)
        }

        /**
         * Same selection as getDividerColor. These strings use the #AARRGGBB form that parseColor
         * accepts, so they are translucent black or white.
         */
        @JvmStatic
        fun getSecondaryTextColor(theme: ColorTheme): Int {
            val color = when (theme) {
                ColorTheme.Light -> "#70000000"
                ColorTheme.Default -> if (com.sendbird.uikit.h_2.c == com.sendbird.uikit.g_2.Light) "#70000000" else "#70FFFFFF"
                ColorTheme.Dark -> "#70FFFFFF"
            }
            return Color.parseColor(color)
        }

        /**
         * Builds an EventMapping from one JSON entry. event_name, method, event_type, app_version
         * and path are required, and getString or getJSONArray throws JSONException when one is
         * missing. method and event_type are uppercased with the English locale so a value such as
         * "click" resolves to CLICK whatever the device locale; a name with no enum constant makes
         * valueOf throw IllegalArgumentException.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseEventMapping(mapping: JSONObject): EventMapping {
            val eventName = mapping.getString("event_name")
            val locale = Locale.ENGLISH
            val method = MappingMethod.valueOf(mapping.getString("method").uppercase(locale))
            val type = EventType.valueOf(mapping.getString("event_type").uppercase(locale))
            val appVersion = mapping.getString("app_version")
            val jsonPath = mapping.getJSONArray("path")
            val path = ArrayList<PathElement>()
            for (i in 0 until jsonPath.length()) {
                // Array order is kept, and each PathElement is built from its own JSON object.
                path.add(PathElement(jsonPath.getJSONObject(i)))
            }
            // Optional fields: path_type defaults to "absolute", a missing parameters array gives
            // an empty list, and component_id and activity_name fall back to optString's empty
            // string.
            val pathType = mapping.optString("path_type", "absolute")
            val jsonParameters = mapping.optJSONArray("parameters")
            val parameters = ArrayList<ParameterElement>()
            if (jsonParameters != null) {
                for (i in 0 until jsonParameters.length()) {
                    parameters.add(ParameterElement(jsonParameters.getJSONObject(i)))
                }
            }
            val componentId = mapping.optString("component_id")
            val activityName = mapping.optString("activity_name")
            // The constructor takes componentId before pathType, an order that differs from the
            // order the fields are read above.
            return EventMapping(eventName, method, type, appVersion, path, parameters, componentId, pathType, activityName)
        }

        /**
         * Returns the billing wrapper's details map, or null when CrashShield flags the class or
         * the read throws.
         */
        @JvmStatic
        fun getSkuDetailsMap(): ConcurrentHashMap<*, *>? {
            if (!CrashShield.isObjectCrashing(BillingClientWrapper::class.java)) {
                try {
                    return BillingClientWrapper.skuDetailsMap
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(BillingClientWrapper::class.java, e)
                }
            }
            return null
        }

        /**
         * Same selection as getDividerColor, with a stronger alpha than the secondary text color.
         */
        @JvmStatic
        fun getPrimaryTextColor(theme: ColorTheme): Int {
            val color = when (theme) {
                ColorTheme.Light -> "#E0000000"
                ColorTheme.Default -> if (com.sendbird.uikit.h_2.c == com.sendbird.uikit.g_2.Light) "#E0000000" else "#E0FFFFFF"
                ColorTheme.Dark -> "#E0FFFFFF"
            }
            return Color.parseColor(color)
        }

        /**
         * Prefixes each signature with the owner's internal name and a dot, keeping argument order
         * and dropping duplicates: inClass("java/lang/String", "length()I") gives
         * {"java/lang/String.length()I"}.
         */
        @JvmStatic
        fun inClass(internalName: String, vararg signatures: String): LinkedHashSet<String> {
            val set = LinkedHashSet<String>()
            for (signature in signatures) {
                set.add("$internalName.$signature")
            }
            return set
        }

        /**
         * inJavaLang("Object", "hashCode()I") gives {"java/lang/Object.hashCode()I"}; inJavaUtil
         * does the same under java/util/.
         */
        @JvmStatic
        fun inJavaLang(name: String, vararg signatures: String): LinkedHashSet<String> {
            return inClass(javaLang(name), *signatures)
        }

        @JvmStatic
        fun inJavaUtil(name: String, vararg signatures: String): LinkedHashSet<String> {
            return inClass(javaUtil(name), *signatures)
        }

        /**
         * Only template versions 1 and 2 are accepted; any other version throws before a view is
         * made. The root is a vertical LinearLayout that fills its parent's width and wraps its
         * height.
         */
        @JvmStatic
        fun createTemplateView(
            context: Context,
            params: TemplateParams,
            onViewCreated: ((View, ViewParams) -> Unit)?,
            onItemClick: ((View, ViewParams) -> Unit)?
        ): LinearLayout {
            val version = params.version
            if (version != 1 && version != 2) {
                throw RuntimeException("unsupported version. current version = " + params.version)
            }
            val layout = LinearLayout(context)
            // Orientation 1 is LinearLayout.VERTICAL, and -1 and -2 are MATCH_PARENT and
            // WRAP_CONTENT.
            layout.orientation = 1
            layout.layoutParams = LinearLayout.LayoutParams(-1, -2)
            // Top-level body views are laid out as a column and, unlike children of a box, each
            // receives onItemClick.
            for (child in params.body.views) {
                layout.addView(createView(context, child, Orientation.Column, onViewCreated, onItemClick))
            }
            return layout
        }

        /**
         * Returns the billing wrapper's initialized flag, or null when CrashShield flags the class
         * or the read throws.
         */
        @JvmStatic
        fun getInitializedFlag(): AtomicBoolean? {
            if (!CrashShield.isObjectCrashing(BillingClientWrapper::class.java)) {
                try {
                    return BillingClientWrapper.initialized
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(BillingClientWrapper::class.java, e)
                }
            }
            return null
        }

        /**
         * These build internal names with slashes: javaFunction("Function") gives
         * "java/util/function/Function" and javaLang("String") gives "java/lang/String".
         */
        @JvmStatic
        fun javaFunction(name: String): String {
            return "java/util/function/" + name
        }

        @JvmStatic
        fun javaLang(name: String): String {
            return "java/lang/" + name
        }

        @JvmStatic
        fun javaUtil(name: String): String {
            return "java/util/" + name
        }

        /**
         * Looks the scheme up case-insensitively, lowering it with the root locale so the result
         * does not depend on the device language. An unknown scheme gets a new UrlProtocol with
         * -1, built on every call and not added to byName.
         */
        @JvmStatic
        fun protocolFor(scheme: String): UrlProtocol {
            val byName = UrlProtocol.byName
            val known = byName[scheme.lowercase(Locale.ROOT)]
            return known ?: UrlProtocol(scheme, -1)
        }

        /**
         * Routes a suggested event by name. Names in the production set are logged locally, marked
         * as suggested and carrying the button text. Otherwise, names in the eligible set are
         * posted to the server with their dense feature vector; names in neither set are dropped.
         */
        @JvmStatic
        fun processSuggestedEvent(eventName: String, buttonText: String, dense: FloatArray) {
            val isProduction = if (!CrashShield.isObjectCrashing(SuggestedEventsConfig::class.java)) {
                try {
                    SuggestedEventsConfig.productionEvents.contains(eventName)
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(SuggestedEventsConfig::class.java, e)
                    false
                }
            } else {
                false
            }
            if (isProduction) {
                val context = Sdk.getApplicationContext()
                // A new logger is created for each call, using the application context.
                val logger = EventLogger(context, null)
                if (!CrashShield.isObjectCrashing(logger)) {
                    try {
                        val bundle = Bundle()
                        bundle.putString("_is_suggested_event", "1")
                        bundle.putString("_button_text", buttonText)
                        logger.logEvent(bundle, eventName)
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(logger, e)
                    }
                }
            } else {
                val isEligible = if (!CrashShield.isObjectCrashing(SuggestedEventsConfig::class.java)) {
                    try {
                        SuggestedEventsConfig.eligibleEvents.contains(eventName)
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(SuggestedEventsConfig::class.java, e)
                        false
                    }
                } else {
                    false
                }
                if (isEligible) {
                    val bundle = Bundle()
                    try {
                        bundle.putString("event_name", eventName)
                        val metadata = JSONObject()
                        val builder = StringBuilder()
                        // Every value is followed by a comma, the last one included: [0.5, 1.0]
                        // becomes "0.5,1.0,".
                        for (value in dense) {
                            builder.append(value)
                            builder.append(",")
                        }
                        metadata.put("dense", builder.toString())
                        metadata.put("button_text", buttonText)
                        bundle.putString("metadata", metadata.toString())
                        // The request path is the application id followed by /suggested_events,
                        // formatted with a fixed US locale.
                        val path = String.format(Locale.US, "%s/suggested_events", Sdk.getApplicationId())
                        val request = RequestFactory.newPostRequest(null, path, null, null)
                        request.parameters = bundle
                        request.executeAsync()
                    } catch (e: JSONException) {
                        // The metadata could not be built; nothing is sent.
                    }
                }
            }
        }

        /**
         * Swaps a TLS_ prefix for SSL_ and the reverse, so a cipher suite can be found under
         * either spelling; other names return unchanged. TLS_ABC gives SSL_ABC, and SSL_ABC gives
         * TLS_ABC.
         */
        @JvmStatic
        fun secondaryName(javaName: String): String {
            var name = javaName
            if (name.startsWith("TLS_")) {
                name = "SSL_" + name.substring(4)
            } else if (name.startsWith("SSL_")) {
                name = "TLS_" + name.substring(4)
            }
            return name
        }

        /**
         * Joins encoded segments with slashes, adding a leading slash when there is at least one
         * segment and a trailing one on request: ["a", "b"] with trailingSlash gives "/a/b/", an
         * empty list with trailingSlash gives "/", and without it "". Each segment passes through
         * SegmentEncoder first.
         */
        @JvmStatic
        fun joinPath(segments: List<*>, trailingSlash: Boolean): String {
            return segments.joinToString(
                "/",
                if (segments.isEmpty()) "" else "/",
                if (trailingSlash) "/" else "",
                transform = SegmentEncoder.INSTANCE
            )
        }

        /**
         * Creates a cipher and records it under its Java name, replacing any earlier entry with
         * the same name.
         */
        @JvmStatic
        fun registerCipher(owner: BridgeHelper, javaName: String): TlsCipher {
            val cipher = TlsCipher(javaName)
            TlsCipher.byJavaName.put(javaName, cipher)
            return cipher
        }

        /**
         * Looks up the event recorded for a view path and logs it on the SDK executor. Returns
         * true whenever the path is known, even when nothing is logged; false only when the path
         * is unknown or the cache cannot be read.
         */
        @JvmStatic
        fun logMappedEvent(pathId: String, buttonText: String): Boolean {
            val eventName: String? = if (!CrashShield.isObjectCrashing(PathEventCache::class.java)) {
                try {
                    val eventsByPath = PathEventCache.eventsByPath
                    if (eventsByPath.containsKey(pathId)) {
                        eventsByPath[pathId]
                    } else {
                        null
                    }
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(PathEventCache::class.java, e)
                    null
                }
            } else {
                null
            }
            val logged: Boolean
            if (eventName == null) {
                logged = false
            } else {
                // An "other" entry counts as known but starts no task.
                if (eventName != "other") {
                    val task = EventRunnable(1, eventName, buttonText)
                    try {
                        Sdk.getExecutor().execute(task)
                    } catch (e: Exception) {
                        // The event is dropped when it cannot be scheduled.
                    }
                }
                logged = true
            }
            return logged
        }

        /**
         * Checks an event identifier and throws the SDK exception when it is null, empty, longer
         * than 40 characters or uses illegal characters. Names that passed once are remembered in
         * a shared set, so the regular expression runs only for new names.
         */
        @JvmStatic
        fun validateIdentifier(identifier: String?) {
            if (identifier == null || identifier.length == 0 || identifier.length > 40) {
                val shown = identifier ?: "<None Provided>"
                val message = String.format(Locale.ROOT, "Identifier '%s' must be less than %d characters", shown, 40)
                throw FacebookException(message)
            }
            val validated = AppEvent.validatedIdentifiers
            var contains: Boolean
            // The set is locked only around each single access, so two threads may both validate
            // the same new name; adding it twice still leaves one entry.
            synchronized(validated) {
                contains = validated.contains(identifier)
            }
            if (!contains) {
                // The first character must be a letter, digit or underscore, and later ones may
                // also be a space or hyphen: "add_to_cart" and "a-b c" pass, while " cart" and
                // "-x" fail.
                if (!Regex("^[0-9a-zA-Z_]+[0-9a-zA-Z _-]*$").matches(identifier)) {
                    val message = String.format(
                        "Skipping event named '%s' due to illegal name - must be under 40 chars and alphanumeric, _, - or space, and not start with a space or hyphen.",
                        identifier
                    )
                    throw FacebookException(message)
                }
                synchronized(validated) {
                    validated.add(identifier)
                }
            }
        }

        /**
         * Attaches a SuggestedClickListener to hostView once, tracking attached views by hashCode
         * in a shared set. When the view already holds a ListenerInfo, the listener is written
         * straight into its click-listener field by reflection; otherwise, or when the fields
         * cannot be found, setOnClickListener is used.
         */
        @JvmStatic
        fun attachClickListener(hostView: View, rootView: View, activityName: String) {
            // Views are told apart only by hashCode, so a second view with an equal hash code is
            // skipped.
            val hashCode = hostView.hashCode()
            var attached: HashSet<Int>? = null
            val registered: HashSet<Int>? = if (!CrashShield.isObjectCrashing(SuggestedClickListener::class.java)) {
                try {
                    SuggestedClickListener.attachedViews
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(SuggestedClickListener::class.java, e)
                    null
                }
            } else {
                null
            }
            if (!registered!!.contains(hashCode)) {
                val listener = SuggestedClickListener(hostView, rootView, activityName)
                if (!CrashShield.isObjectCrashing(ViewHierarchy::class.java)) {
                    try {
                        var listenerInfoField: Field? = null
                        try {
                            var clickListenerField: Field?
                            try {
                                // Both private fields must exist on this platform's View class; if
                                // either lookup fails, the public setter is used instead.
                                listenerInfoField = Class.forName("android.view.View").getDeclaredField("mListenerInfo")
                                clickListenerField = Class.forName("android.view.View\$ListenerInfo")
                                    .getDeclaredField("mOnClickListener")
                            } catch (e: ClassNotFoundException) {
                                clickListenerField = null
                            } catch (e: NoSuchFieldException) {
                                clickListenerField = null
                            }
                            if (listenerInfoField != null && clickListenerField != null) {
                                listenerInfoField.isAccessible = true
                                clickListenerField.isAccessible = true
                                var listenerInfo: Any? = null
                                try {
                                    listenerInfoField.isAccessible = true
                                    listenerInfo = listenerInfoField.get(hostView)
                                } catch (e: IllegalAccessException) {
                                    // Falls back to the public setter below.
                                }
                                if (listenerInfo == null) {
                                    hostView.setOnClickListener(listener)
                                } else {
                                    // Writing the field replaces the view's current click listener
                                    // as the public setter would, but skips the setter's other
                                    // effects, such as making the view clickable.
                                    clickListenerField.set(listenerInfo, listener)
                                }
                            } else {
                                hostView.setOnClickListener(listener)
                            }
                        } catch (e: Exception) {
                            // The listener is not attached when reflection fails.
                        }
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(ViewHierarchy::class.java, e)
                    }
                }
                if (!CrashShield.isObjectCrashing(SuggestedClickListener::class.java)) {
                    try {
                        attached = SuggestedClickListener.attachedViews
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(SuggestedClickListener::class.java, e)
                    }
                }
                // The hash is recorded after the attempt even when reflection threw, so the same
                // view is not tried again.
                attached!!.add(hashCode)
            }
        }
    }

    override fun asBaseType(type: TypeMarker): BaseType {
        return TypeOps.asBaseType(type)
    }

    /**
     * A simple type is a class type when its constructor is a class constructor; isAnyType below
     * applies the same pattern with the Any check.
     */
    override fun isClassType(type: SimpleTypeMarker): Boolean {
        return TypeOps.isClassConstructor(TypeOps.typeConstructor(type))
    }

    override fun getVariance(parameter: TypeParameterMarker): TypeVariance {
        return TypeOps.parameterVariance(parameter)
    }

    fun addListener(name: String, callback: Function1<*, *>) {
        // Listeners are not tracked.
    }

    override fun isNothingConstructor(constructor: TypeConstructorMarker): Boolean {
        return TypeOps.isNothingConstructor(constructor)
    }

    override fun areEqualConstructors(first: TypeConstructorMarker, second: TypeConstructorMarker): Boolean {
        return TypeOps.areEqualConstructors(first, second)
    }

    override fun checkTypeConstructor(type: SimpleTypeMarker, constructor: TypeConstructorMarker) {
        // Nothing to check for this context.
    }

    override fun parametersCount(constructor: TypeConstructorMarker): Int {
        return TypeOps.parametersCount(constructor)
    }

    /**
     * Returns the cipher for a Java name, accepting it under either the TLS_ or the SSL_ prefix,
     * and makes a new cipher if neither is known. The result is stored under the requested name,
     * so the next lookup of that name hits directly, and when the other spelling was found both
     * names then map to the same cipher.
     */
    @Synchronized
    fun forJavaName(javaName: String): TlsCipher {
        val byJavaName = TlsCipher.byJavaName
        var cipher = byJavaName[javaName]
        if (cipher == null) {
            cipher = byJavaName[secondaryName(javaName)]
            if (cipher == null) {
                cipher = TlsCipher(javaName)
            }
            byJavaName.put(javaName, cipher)
        }
        return cipher
    }

    /**
     * Checks the concrete class directly instead of going through TypeOps; isRawType below does
     * the same.
     */
    override fun isCapturedType(type: CapturedTypeMarker): Boolean {
        return type is CapturedType
    }

    override fun isDenotable(constructor: TypeConstructorMarker): Boolean {
        return TypeOps.isDenotable(constructor)
    }

    override fun isTypeParameterOf(parameter: TypeParameterMarker, constructor: TypeConstructorMarker): Boolean {
        return TypeOps.isTypeParameterOf(parameter, constructor)
    }

    override fun isIntegerLiteralConstructor(constructor: TypeConstructorMarker): Boolean {
        return TypeOps.isIntegerLiteralConstructor(constructor)
    }

    override fun captureFromArguments(type: SimpleTypeMarker, status: CaptureStatus): SimpleType? {
        return TypeOps.captureFromArguments(type, status)
    }

    override fun capturedTypeConstructor(type: CapturedTypeMarker): CapturedTypeConstructor {
        return TypeOps.capturedTypeConstructor(type)
    }

    /**
     * Creates the shared TokenManager on the first call, with a broadcast manager for the
     * application context and a new TokenCache, and returns that same manager afterwards.
     */
    @Synchronized
    fun getTokenManager(): TokenManager {
        if (TokenManager.instance == null) {
            val broadcastManager = BroadcastManager.getInstance(Sdk.getApplicationContext())
            TokenManager.instance = TokenManager(broadcastManager, TokenCache())
        }
        return TokenManager.instance
            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
    }

    /**
     * Passes this so TypeOps can call back into this context.
     */
    override fun asCapturedType(type: SimpleTypeMarker): CapturedTypeMarker? {
        return TypeOps.asCapturedType(this, type)
    }

    /**
     * A flexible type yields its upper bound; any other type must be simple, or the !! throws
     * NullPointerException. lowerBoundIfFlexible below mirrors this with the lower bound.
     */
    override fun upperBoundIfFlexible(type: TypeMarker): SimpleType {
        val flexible = TypeOps.asFlexibleType(type)
        if (flexible != null) {
            val upper = TypeOps.upperBound(flexible)
            if (upper != null) {
                return upper
            }
        }
        return TypeOps.asSimpleType(type)!!
    }

    /**
     * True only for a simple type that is also a captured type; other kinds of marker give false.
     */
    override fun hasCapturedType(type: SimpleTypeMarker): Boolean {
        val simple = TypeOps.asSimpleType(type)
        return (if (simple != null) TypeOps.asCapturedType(this, simple) else null) != null
    }

    override fun typeConstructor(type: SimpleTypeMarker): TypeConstructor {
        return TypeOps.typeConstructor(type)
    }

    override fun isClassConstructor(constructor: TypeConstructorMarker): Boolean {
        return TypeOps.isClassConstructor(constructor)
    }

    /**
     * Wall-clock time, which can jump when the system clock changes; elapsedRealtime below counts
     * from boot, sleep included, and does not go backwards.
     */
    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Accepts either a simple type, whose own arguments form the list, or an ArgumentList; any
     * other marker fails through error with an IllegalStateException naming its class. argumentAt
     * below follows the same split.
     */
    override fun argumentListSize(list: TypeArgumentListMarker): Int {
        val size: Int
        if (list is SimpleTypeMarker) {
            size = TypeOps.argumentsCount(list)
        } else {
            if (list !is ArgumentList) {
                error("unknown type argument list type: $list, ${list::class}")
            }
            size = list.size
        }
        return size
    }

    override fun supertypes(constructor: TypeConstructorMarker): Collection<*> {
        return TypeOps.supertypes(constructor)
    }

    /**
     * Only simple types can report nullable here; flexible and other markers always give false.
     */
    fun isMarkedNullableType(type: TypeMarker): Boolean {
        return type is SimpleTypeMarker && TypeOps.isMarkedNullable(type)
    }

    override fun intersectTypes(types: ArrayList<*>): UnwrappedType {
        return TypeOps.intersectTypes(types)
    }

    override fun isAnyConstructor(constructor: TypeConstructorMarker): Boolean {
        return TypeOps.isAnyConstructor(constructor)
    }

    override fun isFinalClassConstructor(constructor: TypeConstructorMarker): Boolean {
        return TypeOps.isFinalClassConstructor(constructor)
    }

    /**
     * An unresolved supertype is fatal here; the message names the class and the unresolved list,
     * for example "Incomplete hierarchy for class A, unresolved classes [B]".
     */
    override fun reportIncompleteHierarchy(descriptor: ClassDescriptor, unresolvedSuperClasses: ArrayList<*>) {
        throw IllegalStateException(
            "Incomplete hierarchy for class " + descriptor.name + ", unresolved classes " + unresolvedSuperClasses
        )
    }

    override fun captureStatus(type: CapturedTypeMarker): CaptureStatus {
        return TypeOps.captureStatus(type)
    }

    /**
     * Returns a nullable form of a simple type; any other marker, or a null result from TypeOps,
     * returns the input unchanged.
     */
    fun makeNullable(type: TypeMarker): TypeMarker {
        var result = type
        val simple = TypeOps.asSimpleType(type)
        if (simple != null) {
            val nullable = TypeOps.withNullability(simple, true)
            if (nullable != null) {
                result = nullable
            }
        }
        return result
    }

    override fun isStarProjection(projection: TypeProjection): Boolean {
        return TypeOps.isStarProjection(projection)
    }

    override fun projection(constructor: CapturedConstructor): TypeProjection {
        return TypeOps.projection(constructor)
    }

    override fun resolveDynamicType(type: TypeMarker) {
        val flexible = TypeOps.asFlexibleType(type)
        if (flexible != null) {
            TypeOps.asDynamicType(flexible)
        }
    }

    override fun arguments(type: TypeMarker): List<*> {
        return TypeOps.arguments(type)
    }

    /**
     * Compares the nullability of both bounds: a flexible type whose lower bound is not nullable
     * and whose upper bound is nullable, such as String..String?, gives true. For a simple type
     * both bounds are the type itself, so the result is false.
     */
    override fun hasFlexibleNullability(type: UnwrappedType): Boolean {
        return TypeOps.isMarkedNullable(lowerBoundIfFlexible(type)) != TypeOps.isMarkedNullable(upperBoundIfFlexible(type))
    }

    override fun isIntersectionConstructor(constructor: TypeConstructorMarker): Boolean {
        return TypeOps.isIntersectionConstructor(constructor)
    }

    override fun argumentAt(list: TypeArgumentListMarker, index: Int): TypeProjection {
        val argument: TypeProjection
        if (list is SimpleTypeMarker) {
            argument = TypeOps.argument(list, index)
        } else {
            if (list !is ArgumentList) {
                error("unknown type argument list type: $list, ${list::class}")
            }
            argument = list.get(index) as TypeProjection
        }
        return argument
    }

    override fun unwrap(type: TypeMarker): UnwrappedType {
        return TypeOps.unwrap(type)
    }

    /**
     * Reloads keyword rules from the server settings. When the settings or their rulesFromServer
     * field are missing, the method returns before clearing, so the rules loaded earlier stay in
     * effect. Otherwise the list is cleared and refilled from the JSON, replacing the previous
     * set.
     */
    fun updateRulesFromServer() {
        // If CrashShield has flagged this instance the update is skipped entirely; any other throw
        // is handed to CrashShield for this instance.
        if (CrashShield.isObjectCrashing(this)) {
            return
        }
        try {
            val settings = SettingsManager.querySettings(Sdk.getApplicationId(), false) ?: return
            val rulesFromServer = settings.rulesFromServer ?: return
            try {
                KeywordRule.rules().clear()
                loadRulesFromJson(JSONObject(rulesFromServer))
            } catch (e: JSONException) {
                // Malformed rules leave the rule set empty.
            }
            return
        } catch (e: Throwable) {
            CrashShield.handleThrowable(this, e)
            return
        }
    }

    override fun argumentsCount(type: TypeMarker): Int {
        return TypeOps.argumentsCount(type)
    }

    override fun isAnyType(type: SimpleTypeMarker): Boolean {
        return TypeOps.isAnyConstructor(TypeOps.typeConstructor(type))
    }

    override fun parameterAt(constructor: TypeConstructorMarker, index: Int): TypeParameterMarker {
        return TypeOps.parameterAt(constructor, index)
    }

    override fun lowerBound(type: FlexibleTypeMarker): SimpleType {
        return TypeOps.lowerBound(type)
    }

    override fun reportCannotInferVisibility(descriptor: MemberDescriptor) {
        throw IllegalStateException("Cannot infer visibility for $descriptor")
    }

    override fun isRawType(type: TypeMarker): Boolean {
        return type is RawType
    }

    /**
     * Always true, so zoom updates are allowed for every magnifier this factory makes.
     */
    override fun canUpdateZoom(): Boolean {
        return true
    }

    override fun withNullability(type: SimpleTypeMarker, nullable: Boolean): SimpleType {
        return TypeOps.withNullability(type, nullable)
    }

    override fun asArgumentList(type: SimpleTypeMarker): TypeArgumentListMarker {
        return TypeOps.asArgumentList(type)
    }

    /**
     * A simple type gives its own constructor; otherwise the constructor is taken from the lower
     * bound of a flexible type.
     */
    override fun typeConstructorOfType(type: TypeMarker): TypeConstructor {
        val simple = TypeOps.asSimpleType(type)
        return TypeOps.typeConstructor(simple ?: lowerBoundIfFlexible(type))
    }

    override fun projectionType(projection: TypeProjection): UnwrappedType {
        return TypeOps.projectionType(projection)
    }

    override fun argument(type: TypeMarker, index: Int): TypeProjection {
        return TypeOps.argument(type, index)
    }

    /**
     * Builds a platform magnifier for view. With useTextDefault every other argument is ignored
     * and the platform default from Magnifier(view) is used. Otherwise size, corner radius and
     * elevation are converted to pixels with density, and each option is set on Magnifier.Builder
     * only when given: the size unless it equals PackedSize.UNSPECIFIED, the floats unless NaN.
     * Clipping is always set. Magnifier.Builder needs API level 29.
     */
    override fun create(
        view: View,
        useTextDefault: Boolean,
        size: Long,
        cornerRadius: Float,
        elevation: Float,
        clippingEnabled: Boolean,
        density: Density,
        initialZoom: Float
    ): PlatformMagnifier {
        val magnifier: AndroidMagnifier
        if (useTextDefault) {
            magnifier = AndroidMagnifier(Magnifier(view))
        } else {
            val sizePx = density.toSize(size)
            val cornerRadiusPx = density.toPx(cornerRadius)
            val elevationPx = density.toPx(elevation)
            val builder = Magnifier.Builder(view)
            if (sizePx != PackedSize.UNSPECIFIED) {
                builder.setSize(MathUtil.roundToInt(PackedSize.width(sizePx)), MathUtil.roundToInt(PackedSize.height(sizePx)))
            }
            if (!cornerRadiusPx.isNaN()) {
                builder.setCornerRadius(cornerRadiusPx)
            }
            if (!elevationPx.isNaN()) {
                builder.setElevation(elevationPx)
            }
            if (!initialZoom.isNaN()) {
                builder.setInitialZoom(initialZoom)
            }
            builder.setClippingEnabled(clippingEnabled)
            magnifier = AndroidMagnifier(builder.build())
        }
        return magnifier
    }

    override fun isProjectionNotNull(type: CapturedTypeMarker): Boolean {
        return TypeOps.isProjectionNotNull(type)
    }

    override fun isErrorType(type: TypeMarker): Boolean {
        return TypeOps.isErrorType(type)
    }

    override fun originalType(type: DefinitelyNotNullTypeMarker): SimpleType {
        return TypeOps.originalType(type)
    }

    /**
     * Unwraps a definitely-not-null type to the type it was made from, such as T & Any to T; any
     * other simple type returns unchanged.
     */
    override fun originalIfDefinitelyNotNull(type: SimpleTypeMarker): SimpleTypeMarker {
        var result = type
        val definitelyNotNull = TypeOps.asDefinitelyNotNullType(type)
        if (definitelyNotNull != null) {
            val original = TypeOps.originalType(definitelyNotNull)
            if (original != null) {
                result = original
            }
        }
        return result
    }

    /**
     * True only when the type is simple and is also a definitely-not-null type.
     */
    override fun isDefinitelyNotNullType(type: TypeMarker): Boolean {
        val simple = TypeOps.asSimpleType(type)
        return (if (simple != null) TypeOps.asDefinitelyNotNullType(simple) else null) != null
    }

    override fun makeDefinitelyNotNullOrNotNull(type: TypeMarker): TypeMarker {
        return TypeOps.makeDefinitelyNotNullOrNotNull(this, type)
    }

    /**
     * Bounds-checked form of argument: index 2 on a type with two arguments, or any negative
     * index, gives null instead of failing.
     */
    override fun argumentOrNull(type: SimpleTypeMarker, index: Int): TypeProjection? {
        if (index >= 0 && index < TypeOps.argumentsCount(type)) {
            return TypeOps.argument(type, index)
        }
        return null
    }

    override fun asDefinitelyNotNullType(type: SimpleTypeMarker): DefinitelyNotNullType? {
        return TypeOps.asDefinitelyNotNullType(type)
    }

    override fun lowerType(type: CapturedTypeMarker): UnwrappedType? {
        return TypeOps.lowerType(type)
    }

    override fun upperBound(type: FlexibleTypeMarker): SimpleType {
        return TypeOps.upperBound(type)
    }

    override fun createFlexibleType(lowerBound: SimpleTypeMarker, upperBound: SimpleTypeMarker): UnwrappedType {
        return TypeOps.createFlexibleType(this, lowerBound, upperBound)
    }

    override fun possibleIntegerTypes(type: SimpleTypeMarker): Collection<*> {
        return TypeOps.possibleIntegerTypes(this, type)
    }

    override fun isStubType(type: SimpleTypeMarker): Boolean {
        return TypeOps.isStubType(type)
    }

    override fun checkSimpleType(type: SimpleTypeMarker) {
        TypeOps.checkSimpleType(type)
    }

    override fun asSimpleType(type: TypeMarker): SimpleType? {
        return TypeOps.asSimpleType(type)
    }

    /**
     * Nothing? fails the nullability test, so only non-nullable Nothing counts; the constructor
     * comes from typeConstructorOfType, so a flexible type is judged by its lower bound.
     */
    override fun isNothing(type: TypeMarker): Boolean {
        return TypeOps.isNothingConstructor(typeConstructorOfType(type)) && !TypeOps.isNullableType(type)
    }

    override fun isMarkedNullable(type: SimpleTypeMarker): Boolean {
        return TypeOps.isMarkedNullable(type)
    }

    override fun parameters(constructor: TypeConstructorMarker): List<*> {
        return TypeOps.parameters(constructor)
    }

    override fun asFlexibleType(type: TypeMarker): FlexibleType? {
        return TypeOps.asFlexibleType(type)
    }

    override fun supertypePolicy(type: SimpleTypeMarker): SupertypePolicy {
        return TypeOps.supertypePolicy(this, type)
    }

    override fun identicalArguments(first: SimpleTypeMarker, second: SimpleTypeMarker): Boolean {
        return TypeOps.identicalArguments(first, second)
    }

    override fun projectionVariance(projection: TypeProjection): TypeVariance {
        return TypeOps.projectionVariance(projection)
    }

    override fun lowerBoundIfFlexible(type: TypeMarker): SimpleType {
        val flexible = TypeOps.asFlexibleType(type)
        if (flexible != null) {
            val lower = TypeOps.lowerBound(flexible)
            if (lower != null) {
                return lower
            }
        }
        return TypeOps.asSimpleType(type)!!
    }

    override fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun checkArguments(type: SimpleTypeMarker) {
        TypeOps.checkArguments(type)
    }

    /**
     * Registers one encoder per report model under both the model type and its Data class, so
     * values of either class encode the same way; ten such pairs are registered.
     */
    fun registerEncoders(config: EncoderConfig) {
        val reportEncoder = ReportEncoder.INSTANCE
        // config must be an EncoderRegistry; any other EncoderConfig makes this cast throw
        // ClassCastException before anything is registered.
        val registry = config as EncoderRegistry
        registry.registerEncoder(Report::class.java, reportEncoder)
        registry.registerEncoder(ReportData::class.java, reportEncoder)
        val sessionEncoder = SessionEncoder.INSTANCE
        registry.registerEncoder(Session::class.java, sessionEncoder)
        registry.registerEncoder(SessionData::class.java, sessionEncoder)
        val appInfoEncoder = AppInfoEncoder.INSTANCE
        registry.registerEncoder(AppInfo::class.java, appInfoEncoder)
        registry.registerEncoder(AppInfoData::class.java, appInfoEncoder)
        val deviceInfoEncoder = DeviceInfoEncoder.INSTANCE
        registry.registerEncoder(DeviceInfo::class.java, deviceInfoEncoder)
        registry.registerEncoder(DeviceInfoData::class.java, deviceInfoEncoder)
        val eventEncoder = EventEncoder.INSTANCE
        registry.registerEncoder(Event::class.java, eventEncoder)
        registry.registerEncoder(EventData::class.java, eventEncoder)
        val executionEncoder = ExecutionEncoder.INSTANCE
        registry.registerEncoder(Execution::class.java, executionEncoder)
        registry.registerEncoder(ExecutionData::class.java, executionEncoder)
        val threadInfoEncoder = ThreadInfoEncoder.INSTANCE
        registry.registerEncoder(ThreadInfo::class.java, threadInfoEncoder)
        registry.registerEncoder(ThreadInfoData::class.java, threadInfoEncoder)
        val stackFrameEncoder = StackFrameEncoder.INSTANCE
        registry.registerEncoder(StackFrame::class.java, stackFrameEncoder)
        registry.registerEncoder(StackFrameData::class.java, stackFrameEncoder)
        val exceptionInfoEncoder = ExceptionInfoEncoder.INSTANCE
        registry.registerEncoder(ExceptionInfo::class.java, exceptionInfoEncoder)
        registry.registerEncoder(ExceptionInfoData::class.java, exceptionInfoEncoder)
        val signalEncoder = SignalEncoder.INSTANCE
        registry.registerEncoder(Signal::class.java, signalEncoder)
        registry.registerEncoder(SignalData::class.java, signalEncoder)
    }
}
