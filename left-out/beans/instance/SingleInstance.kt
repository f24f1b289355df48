/*
 * Keeps at most one cached object per bean definition. createSynchronized builds it under this
 * instance's lock on first use and returns the stored value afterwards, while get returns the
 * cached value or a freshly built one without storing it.
 */
package beans.instance

import context.InstanceContext
import definition.BeanDefinition

class SingleInstance(beanDefinition: BeanDefinition) : InstanceFactory(beanDefinition) {

    var instance: Any? = null

    override fun get(context: InstanceContext): Any? {
        val current = instance
        return if (current == null) {
            super.get(context)
        } else {
            current ?: error("Single instance created couldn't return value")
        }
    }

    override fun clear() {
        // onClose receives the current instance, possibly null, before the cache is emptied.
        beanDefinition.callbacks.onClose?.invoke(instance)
        instance = null
    }

    override fun createSynchronized(context: InstanceContext): Any {
        synchronized(this) {
            if (instance == null) {
                instance = get(context)
            }
        }
        return instance ?: error("Single instance created couldn't return value")
    }

}
