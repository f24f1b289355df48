/*
 * Watches an NsdManager service registration and reports instanceKey to NsdServiceRegistry as lost
 * when registration fails or the system registers the service under a different name;
 * unregistration callbacks do nothing.
 */
package app.nsd

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

class NsdRegistrationListener(
    private val serviceName: String,
    private val instanceKey: String
) : NsdManager.RegistrationListener {

    override fun onServiceRegistered(
        info: NsdServiceInfo
    ) {
        // The system may rename the service on conflict; treat that like a failed registration.
        if (serviceName != info.serviceName) {
            NsdServiceRegistry.onRegistrationLost(instanceKey)
        }
    }

    /**
     * Every error code is handled the same way.
     */
    override fun onRegistrationFailed(
        serviceInfo: NsdServiceInfo,
        errorCode: Int
    ) {
        NsdServiceRegistry.onRegistrationLost(instanceKey)
    }

    override fun onServiceUnregistered(
        serviceInfo: NsdServiceInfo
    ) {
    }

    override fun onUnregistrationFailed(
        serviceInfo: NsdServiceInfo,
        errorCode: Int
    ) {
    }
}
