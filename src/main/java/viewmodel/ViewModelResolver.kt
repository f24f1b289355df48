package viewmodel

/** The shortened name the SDK copy uses for AndroidX's ViewModelProvider (owner, factory).get(class). */
typealias ViewModelResolver = androidx.lifecycle.ViewModelProvider
