/*
 * Builds view models by resolving them from a ModuleScope. The scope receives a
 * ViewModelExtrasFactory that wraps the CreationExtras for each call.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import gy.ScopeQualifier
import app.dispatch.ModuleScope
import kotlin.reflect.KClass
import app.viewmodel.ViewModelExtrasFactory

class ScopedViewModelFactory(
    private val kClass: KClass<*>,
    private val scope: ModuleScope,
) : ViewModelProvider.Factory {

    private val extrasProvider: ScopeQualifier? = null
    private val initializer: (() -> Nothing)? = null

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val extrasFactory = ViewModelExtrasFactory(initializer, extras)
        // The requested modelClass is not used. The instance comes from the scope lookup keyed by
        // kClass, and it is cast unchecked to T.
        return scope.resolve(
            { extrasFactory },
            kClass,
            extrasProvider
        ) as T
    }
}
