/*
 * Turns a small integer kind into a DependencyFactory. For most kinds it looks up an Executor
 * qualified as IO, background, blocking or lightweight in the given container and wraps it as a
 * coroutine dispatcher. Kind 4 instead hands the container to AnalyticsConnectorRegistrar. The
 * companion exposes eight ready-made instances, and kinds 0 and 5, 1 and 6, 2 and 7, and 3 and 8
 * each resolve to the same executor.
 */
package app.coroutines

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import components.DependencyFactory
import components.LikesActionBase
import containers.MessageSender
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import qualifiers.BackgroundExecutor
import qualifiers.BlockingExecutor
import qualifiers.IoExecutor
import qualifiers.LightweightExecutor

internal class ExecutorDispatcherFactory(
    private val kind: Int
) : DependencyFactory {
    /**
     * None of these presets uses kind 4, so every one of them ends in createDispatcher.
     */
    companion object {
        @JvmField
        val ioDispatcher = ExecutorDispatcherFactory(0)

        @JvmField
        val backgroundDispatcher = ExecutorDispatcherFactory(1)

        @JvmField
        val blockingDispatcher = ExecutorDispatcherFactory(2)

        @JvmField
        val lightweightDispatcher = ExecutorDispatcherFactory(3)

        @JvmField
        val legacyBlockingDispatcher = ExecutorDispatcherFactory(7)

        @JvmField
        val legacyBackgroundDispatcher = ExecutorDispatcherFactory(6)

        @JvmField
        val legacyLightweightDispatcher = ExecutorDispatcherFactory(8)

        @JvmField
        val legacyIoDispatcher = ExecutorDispatcherFactory(5)
    }

    /**
     * Any kind not listed falls to the lightweight executor, such as 3, 8, or 4 when this is
     * called directly.
     */
    fun createDispatcher(container: MessageSender): CoroutineDispatcher = when (kind) {
        0, 5 -> container.get(LikesActionBase(IoExecutor::class.java, Executor::class.java)).asCoroutineDispatcher()
        1, 6 -> container.get(LikesActionBase(BackgroundExecutor::class.java, Executor::class.java)).asCoroutineDispatcher()
        2, 7 -> container.get(LikesActionBase(BlockingExecutor::class.java, Executor::class.java)).asCoroutineDispatcher()
        else -> container.get(LikesActionBase(LightweightExecutor::class.java, Executor::class.java)).asCoroutineDispatcher()
    }

    override fun create(container: MessageSender): Any {
        return when (kind) {
            4 -> AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
            else -> createDispatcher(container)
        }
    }
}
