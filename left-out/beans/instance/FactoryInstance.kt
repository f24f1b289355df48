package beans.instance

import context.InstanceContext
import definition.BeanDefinition

class FactoryInstance(beanDefinition: BeanDefinition) : InstanceFactory(beanDefinition) {

    // A factory keeps no instance, so there is nothing to release.
    override fun clear() {
    }

    /**
     * Nothing is cached here, so each call simply delegates to get.
     */
    override fun createSynchronized(context: InstanceContext): Any? = get(context)

}
