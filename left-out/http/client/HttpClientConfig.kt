/*
 * Holds the settings a client is built from: flags, the engine configuration callback, and maps of
 * installed plugins and their configuration blocks, keyed by plugin key. install records each
 * plugin once but keeps composing configuration blocks for it across repeated calls.
 */
package http.client

import composition.ComposedBlock
import platform.ImageEncoder
import plugins.ClientPlugin

public class HttpClientConfig {
    @JvmField
    public var strict: Boolean = false

    @JvmField
    public val installedPlugins: LinkedHashMap<Any?, Any?> = LinkedHashMap()

    @JvmField
    public val configurations: LinkedHashMap<Any?, Any?> = LinkedHashMap()

    @JvmField
    public val extraConfigurations: LinkedHashMap<Any?, Any?> = LinkedHashMap()

    /**
     * Always the shared Variant0, which ignores its argument, since the field is read-only.
     */
    @JvmField
    public val engineConfig: ConfigLambdas = ConfigLambdas.Variant0

    @JvmField
    public var isEnabled: Boolean = true

    @JvmField
    public var useDefaults: Boolean = true

    @JvmField
    public val encoderEnabled: Boolean = ImageEncoder.enabled

    /**
     * Installs a [plugin].
     */
    @Suppress("UNCHECKED_CAST")
    public fun <TBuilder : Any, TPlugin : Any> install(
        plugin: ClientPlugin<TBuilder, TPlugin>,
        configure: TBuilder.() -> Unit,
    ) {
        // Any earlier block for the same key is combined with the new one, so a second install
        // adds configuration rather than replacing it.
        val block = configurations[plugin.key] as (TBuilder.() -> Unit)?
        configurations[plugin.key] = ComposedBlock(block, configure, 4)

        // Only the first install of a key registers the plugin; later calls only extend its
        // configuration.
        if (plugin.key in installedPlugins) return
        installedPlugins[plugin.key] = DragCallbacks(plugin, 1)
    }
}
