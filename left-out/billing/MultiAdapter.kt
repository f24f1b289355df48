/*
 * One class serves several unrelated roles, chosen by which constructor builds it. It can be an
 * action-bar menu callback, a string joiner, a deferred resource recycler, a Play Billing event
 * logger, a builder with a readable toString, or a lookup that picks an object factory for a type
 * token. Every role keeps its own object in the shared target field and reads the shared
 * initFailed flag with its own meaning. Calling a method that does not match the constructor used
 * makes the cast on target fail.
 */
package billing

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.callbacks.ScheduleCallback
import app.captcha.HtmlProvider
import app.destination.UploadDestination
import app.errors.ErrorThunk
import app.events.EventPriority
import app.events.LogEvent
import app.events.PayloadEncoding
import app.factories.FactoryThunk
import app.loader.MessageCache
import app.media.DescriptorComponents
import app.media.NavigableFactory
import app.media.SortedFactory
import app.media.StreamLoaderAdapter
import app.packets.ValueConsumer
import app.recycle.RecyclableResource
import app.recycle.RecycleCallback
import app.text.CommonHelpers
import app.transform.PayloadTransformer
import app.transport.EventRuntime
import app.transport.EventTransport
import app.util.SyncHelper
import app.util.TypeToken2
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.internal.play_billing.zzlk
import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap
import java.util.EnumSet
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import ui.MenuBuilder
import ui.MenuCallback

class MultiAdapter :
    MenuCallback, ValueConsumer {
    /**
     * Fixed by the constructor: 0 when a single object is wrapped, 3 for the billing logger, 10
     * for a descriptor list, otherwise the caller's value. toString reads it.
     */
    val kind: Int
    /**
     * Holds an OpenChannelResult for the menu callbacks, a StringBuilder for accept, a Handler for
     * runSafely, an EventTransport for logEvent and a Map for createInstance or kind 8.
     */
    var target: Any? = null
    /**
     * Means transport setup failed for the logger, a busy guard for menu close and recycling,
     * separator suppression for accept, and in createInstance it allows the MessageCache fallback.
     */
    var initFailed: Boolean = false

    constructor(obj: Any?) {
        this.kind = 0
        this.target = obj
    }

    /**
     * Any Throwable during runtime setup or transport lookup is caught, so construction never
     * fails; logEvent then skips every call.
     */
    constructor(context: Context) {
        this.kind = 3
        try {
            EventRuntime.initialize(context)
            this.target = EventRuntime.getInstance().newFactory(UploadDestination.INSTANCE)
                .getTransport("PLAY_BILLING_LIBRARY", PayloadEncoding("proto"), PayloadTransformer(3))
        } catch (unused: Throwable) {
            initFailed = true
        }
    }

    constructor(z: Boolean, serializable: Serializable?, i: Int) {
        this.kind = i
        this.initFailed = z
        this.target = serializable
    }

    constructor(descriptors: List<*>, z: Boolean) {
        this.kind = 10
        this.target = descriptors
        this.initFailed = z
    }

    constructor(z: Boolean, i: Int, obj: Any?) {
        this.kind = i
        this.target = obj
        this.initFailed = z
    }

    constructor(i: Int) {
        this.kind = i
        // Kind 7 is the HCaptcha builder role, which leaves target null, so its toString prints a
        // null htmlProvider until one is set.
        if (i != 7) {
            this.target = Handler(Looper.getMainLooper(), RecycleCallback(0))
        }
    }

    /**
     * The flag is set while popups are dismissed and the panel-closed callback runs, so a nested
     * close arriving meanwhile returns at once instead of repeating both steps.
     */
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        if (this.initFailed) {
            return
        }
        this.initFailed = true
        val actionBar = this.target as OpenChannelResult
        actionBar.toolbarWrapper.toolbar.dismissPopupMenus()
        // 108 is the support action bar feature id
        actionBar.windowCallback.onPanelClosed(108, menu)
        this.initFailed = false
    }

    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        (this.target as OpenChannelResult).windowCallback.onMenuOpened(108, menu)
        // Returning true reports the submenu open as handled after it is forwarded with the same
        // feature id.
        return true
    }

    override fun accept(obj: Any?) {
        val builder = (this.target as StringBuilder).append(obj as String?)
        // Values are separated by the ASCII record separator unless disabled
        if (!this.initFailed) {
            builder.append('\u001e')
        }
    }

    /**
     * The lock keeps the busy flag consistent across threads; a call arriving while another
     * recycle is in progress, or one that is forced, does not run inline.
     */
    @Synchronized
    fun runSafely(resource: RecyclableResource, forceNextFrame: Boolean) {
        if (this.initFailed || forceNextFrame) {
            (this.target as Handler).obtainMessage(1, resource).sendToTarget()
            return
        }
        // The flag stays set during recycle(), so any runSafely call it triggers is posted instead
        // of nesting.
        this.initFailed = true
        resource.recycle()
        this.initFailed = false
    }

    fun logEvent(log: zzlk) {
        if (initFailed) {
            zze.zzl("BillingLogger", "Skipping logging since initialization failed.")
            return
        }
        try {
            val transport = this.target as EventTransport
            val event =
                LogEvent(log, EventPriority.DEFAULT, null)
            // Failures from the transport cast or from scheduling are logged and swallowed, so
            // billing never sees a logging exception.
            transport.schedule(event, ScheduleCallback(23))
        } catch (unused: Throwable) {
            zze.zzl("BillingLogger", "logging failed.")
        }
    }

    override fun toString(): String = when (this.kind) {
        // Kind 7 prints a builder-style description, kind 8 prints the wrapped map, and every
        // other kind uses Object's default.
        7 -> "HCaptchaInternalConfig.HCaptchaInternalConfigBuilder(htmlProvider\$value=" + (target as HtmlProvider?) + ")"
        8 -> (target as Map<*, *>).toString()
        else -> super.toString()
    }

    /**
     * Tries sources in a fixed order: an accessible no-argument constructor, then a default
     * collection or map factory, then MessageCache when initFailed is set, and otherwise a thunk
     * carrying an explanatory error.
     */
    fun createInstance(typeToken: TypeToken2<*>): DescriptorComponents? {
        val type: Type? = typeToken.type
        val instanceCreators = target as Map<*, *>
        CommonHelpers.checkNull(instanceCreators[type])
        val rawType = typeToken.rawType
        CommonHelpers.checkNull(instanceCreators[rawType])
        var defaultConstructor: DescriptorComponents? = null
        // Abstract types skip the constructor path because they cannot be instantiated directly.
        if (!Modifier.isAbstract(rawType.modifiers)) {
            val declaredConstructor: Constructor<*>? = try {
                rawType.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                null
            }
            if (declaredConstructor != null) {
                val failure: String? = try {
                    declaredConstructor.isAccessible = true
                    null
                } catch (e: Exception) {
                    // Describes the constructor as Owner#SimpleName(ParameterTypes)
                    val signature = StringBuilder(declaredConstructor.declaringClass.name)
                    signature.append('#')
                    signature.append(declaredConstructor.declaringClass.simpleName)
                    signature.append('(')
                    val parameterTypes = declaredConstructor.parameterTypes
                    for (i in parameterTypes.indices) {
                        if (i > 0) {
                            signature.append(", ")
                        }
                        signature.append(parameterTypes[i].simpleName)
                    }
                    "Failed making constructor '" + signature.append(')').toString() +
                        "' accessible; either change its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " +
                        e.message
                }
                // An inaccessible constructor still returns a factory, but an ErrorThunk that
                // carries the message, so the error surfaces later rather than here.
                defaultConstructor = if (failure != null) {
                    ErrorThunk(this, failure, 9)
                } else {
                    SyncHelper(10, this, declaredConstructor)
                }
            }
        }
        if (defaultConstructor != null) {
            return defaultConstructor
        }
        var instanceFactories: DescriptorComponents? = null
        if (Collection::class.java.isAssignableFrom(rawType)) {
            // SortedSet and EnumSet are tested before Set because both are Sets; a Queue gets its
            // own factory, and any other Collection falls back to SortedFactory(2).
            instanceFactories = if (SortedSet::class.java.isAssignableFrom(rawType)) {
                SortedFactory(1)
            } else if (EnumSet::class.java.isAssignableFrom(rawType)) {
                FactoryThunk(10, this, type)
            } else if (Set::class.java.isAssignableFrom(rawType)) {
                NavigableFactory(2)
            } else {
                if (Queue::class.java.isAssignableFrom(rawType)) StreamLoaderAdapter(2) else SortedFactory(
                    2
                )
            }
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            // EnumMap must match exactly; ConcurrentNavigableMap is tested before ConcurrentMap
            // and SortedMap because it extends both.
            instanceFactories = if (rawType === EnumMap::class.java) {
                SyncHelper(9, this, type)
            } else if (ConcurrentNavigableMap::class.java.isAssignableFrom(rawType)) {
                NavigableFactory(0)
            } else if (ConcurrentMap::class.java.isAssignableFrom(rawType)) {
                StreamLoaderAdapter(0)
            } else if (SortedMap::class.java.isAssignableFrom(rawType)) {
                SortedFactory(0)
            } else {
                // Map<Integer, X> gets NavigableFactory(1); Map<String, X> or a raw Map gets
                // StreamLoaderAdapter(1).
                if (type is ParameterizedType &&
                    !String::class.java.isAssignableFrom(TypeToken2<Any>(
                        type.actualTypeArguments[0]
                    ).rawType)
                ) NavigableFactory(1) else StreamLoaderAdapter(1)
            }
        }
        if (instanceFactories != null) {
            return instanceFactories
        }
        // initFailed comes only from the constructors that take a Boolean, so callers decide
        // whether this last fallback is allowed.
        if (this.initFailed) {
            return MessageCache(this, rawType)
        }
        return FactoryThunk(
            9,
            this,
            "Unable to create instance of " + rawType + "; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem."
        )
    }
}
