/*
 * LiveData that hands each set value to an observer at most once. setValue raises a flag, and the
 * wrapped observer clears it before forwarding. Any later delivery of the same stored value, such
 * as to a newly attached observer, is dropped.
 */
package com.syvinor.shake.internal

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val dispatched = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // With several observers, the first wrapper to run clears the flag, so only that one is
        // notified.
        if (hasActiveObservers()) {
            Analytics.log("Multiple observers registered but only one will be notified of changes.")
        }

        super.observe(owner) {
            // Deliver only a value that was set and not yet delivered
            if (dispatched.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        }
    }

    override fun setValue(value: T?) {
        dispatched.set(true)
        super.setValue(value)
    }
}
