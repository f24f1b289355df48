/*
 * Abstract fragment base that holds a module's ModuleConfig, a ModuleView, a StatusComponent and
 * an optional ModuleListener, all as replaceable vars. Each subclass must implement
 * createModuleConfig to return its ModuleParams.
 */
package ui.fragments

import components.ModuleConfig
import components.ModuleView
import components.StatusComponent
import kotlin.jvm.internal.o_2
import callbacks.ModuleListener

abstract class BaseModuleFragment(protected var moduleConfig: ModuleConfig) : o_2() {
    /* Components */
    internal var moduleView: ModuleView = ModuleView()
    protected var status: StatusComponent = StatusComponent()

    /* Business logic */
    internal var viewModel: ModuleListener? = null

    /**
     * Returns the params of this module.
     */
    abstract fun createModuleConfig(): ModuleParams
}
