@file:OptIn(KoinInternalApi::class)

package compose.runtime

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

/**
 * The registration steps of Koin's inlined `single`/`factory`, as the decompiled module bodies
 * (app/config/ModuleConfigurator) call them with a [BeanDefinition] they built themselves: the
 * instance factory is indexed under the definition's type, qualifier and scope.
 */
object ComposeUtils {

    /** A singleton definition: indexed now, created on first use (or at start, see [registerEager]). */
    fun <T> createSingle(definition: BeanDefinition<T>, module: Module): SingleInstanceFactory<T> {
        val factory = SingleInstanceFactory(definition)
        index(module, factory)
        return factory
    }

    /**
     * A factory definition (a new instance per lookup). The caller passes the module twice and the
     * names "module"/"factory" as the inlined DSL did; only the first module is written to.
     */
    @Suppress("UNUSED_PARAMETER")
    fun <T> declareFactory(
        definition: BeanDefinition<T>,
        module: Module,
        owner: Module,
        ownerName: String,
        kindName: String,
    ): KoinDefinition<T> {
        val factory = FactoryInstanceFactory(definition)
        index(module, factory)
        return KoinDefinition(module, factory)
    }

    private fun index(module: Module, factory: InstanceFactory<*>) {
        val definition = factory.beanDefinition
        module.mappings[indexKey(definition.primaryType, definition.qualifier, definition.scopeQualifier)] = factory
    }
}

/**
 * Whether the module's singletons are created when Koin starts (`module(createdAtStart = true)`).
 * Koin keeps the flag internal to its own module, so its public getter is read by name.
 */
val Module.eager: Boolean get() = Module::class.java.getMethod("get_createdAtStart").invoke(this) as Boolean

/** Has Koin create [factory]'s instance when it starts. */
fun Module.registerEager(factory: SingleInstanceFactory<*>) {
    eagerInstances.add(factory)
}
