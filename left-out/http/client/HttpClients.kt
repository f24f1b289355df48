/*
 * Finds client engine providers through ServiceLoader when this file's properties are first
 * initialized, keeps the first one's factory, and builds clients from a configuration block. Each
 * client's job completion is tied to a callback on its engine.
 */
package http.client

import collectionutil.CollectionUtils3
import engine.EngineFactory
import engineimpl.ClientEngine
import engineimpl.EngineSettings
import engineprovider.ClientEngineFactory
import java.util.ServiceLoader
import kotlinx.coroutines.Job

@JvmField
public val engines: List<*> = CollectionUtils3.toList(
    EngineContainer::class.java.let { ServiceLoader.load(it, it.classLoader) },
)

/**
 * With no provider on the classpath, error throws IllegalStateException during initialization, and
 * later uses of this file's top-level members fail too.
 */
@JvmField
public val engineFactory: EngineFactory =
    (CollectionUtils3.firstOrNull(engines) as EngineContainer?)?.factory()
        ?: error(
            "Failed to find HTTP client engine implementation in the classpath: consider adding client engine " +
                "dependency. See https://ktor.io/docs/http-client-engines.html",
        )

public fun HttpClient(block: HttpClientConfig.() -> Unit): HttpClient {
    return HttpClient(engineFactory, block)
}

/**
 * Creates an [HttpClient] using the given [engineFactory], configured by the [block] specified.
 */
public fun HttpClient(
    engineFactory: EngineFactory,
    block: HttpClientConfig.() -> Unit,
): HttpClient {
    // The block runs before the engine exists, so every setting is in place when the factory reads
    // config.engineConfig.
    val config = HttpClientConfig().apply(block)

    val engine = engineFactory.create(config.engineConfig)

    return HttpClient(engine, config, true).apply {
        // Requires a Job in the client's coroutine context, since !! throws if there is none; when
        // that job completes, DragCallbacks(engine, 2) is invoked.
        coroutineContext[Job]!!.invokeOnCompletion(DragCallbacks(engine, 2))
    }
}
