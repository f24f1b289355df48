// The rest of params.InitParams (src/main/java/params/InitParams.kt): the SDK component factory
// kept beside the init values. SdkComponentFactory (left-out/sdk) builds SendbirdChatMain, which is
// not in the build yet; only SdkEntry (left-out) reads this field. Move it back into the class
// body with SdkComponentFactory.
package params

import sdk.SdkComponentFactory

internal data class InitParams {
    /**
     * Declared in the body, so equals, hashCode and copy() ignore it, and a copy gets a fresh
     * factory.
     */
    internal var state: SdkComponentFactory = SdkComponentFactory()
}
