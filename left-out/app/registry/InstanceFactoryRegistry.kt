/*
 * Keeps provider factories in two collections: a set of eager providers, and a map from a key
 * built from each provider's definition to that provider. It also creates a pending set and a
 * listener list, which no shown method here reads or fills. Equality and hashing depend only on a
 * random id made at construction.
 */
package app.registry

import di.EagerInstanceProvider
import di.InstanceProvider
import keys.MappingKeys
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.UUID

class InstanceFactoryRegistry(enabled: Boolean) {
    public val enabled: Boolean
    public val instanceId: String

    public val instanceFactories: HashSet<EagerInstanceProvider>

    public val factoriesByMapping: HashMap<String, InstanceProvider>

    public val pendingFactories: HashSet<Any>

    public val listeners: ArrayList<Any>

    init {
        this.enabled = enabled
        // Each registry gets a fresh random UUID, and equals and hashCode use nothing else, so two
        // registries with the same contents still compare unequal.
        this.instanceId = UUID.randomUUID().toString()
        this.instanceFactories = HashSet()
        this.factoriesByMapping = HashMap()
        this.pendingFactories = HashSet()
        this.listeners = ArrayList()
    }

    public fun isEnabled(): Boolean {
        return this.enabled
    }

    public fun registerFactory(instanceFactory: InstanceProvider) {
        val definition = instanceFactory.definition
        // The key combines primary type, qualifier and scope qualifier, so a second provider with
        // the same three values replaces the first one in the map.
        this.factoriesByMapping[MappingKeys.mappingKey(definition.primaryType, definition.qualifier, definition.scopeQualifier)] = instanceFactory
    }

    public fun addInstanceFactory(instanceFactory: EagerInstanceProvider) {
        // The set holds each provider once, so adding one that is already present (by its own
        // equals) leaves the set unchanged.
        this.instanceFactories.add(instanceFactory)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check comes before the cast, so the cast on the next line cannot fail.
        if (other == null || InstanceFactoryRegistry::class.java != other.javaClass) {
            return false
        }
        val that = other as InstanceFactoryRegistry
        if (this.instanceId != that.instanceId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return instanceId.hashCode()
    }
}
