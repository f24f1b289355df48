// The pieces of app/client/DefinitionFactory.kt (src/main/java) that stay out: the definitions of
// ReportViewModel (app.chat), LocationEventSink (app.norvenex) and CacheCoordinator (app.deals):
// those view models are not in the tree (of the last two only their continuations remain); of
// ShareViewModel (in left-out/app/share: nothing in the build calls it, see README); and the
// definition of app.profile's DatingCompositionsViewModel, which is not in the tree either (the
// build's DatingCompositionsViewModel, app.dating.likes, is built by DependencyModule's
// definition). See README.
package app.client

import app.chat.ReportViewModel
import app.profile.DatingCompositionsViewModel
import app.deals.CacheCoordinator
import app.norvenex.LocationEventSink
import app.share.ShareViewModel

// in object DefinitionFactory:
//    @JvmField
//    val viewModelDefinitionB: ModuleScope.(DefinitionContext) -> ShareViewModel = {
//        ShareViewModel(
//            get()
//        )
//    }

//    @JvmField
//    val syncDefinition: ModuleScope.(DefinitionContext) -> ReportViewModel = {
//        ReportViewModel(
//            get(),
//            get(),
//            get(),
//            get(),
//            get()
//        )
//    }

//    @JvmField
//    val coordinatorDefinition: ModuleScope.(DefinitionContext) -> LocationEventSink = {
//        LocationEventSink(
//            get(),
//            get(),
//            get()
//        )
//    }

//    @JvmField
//    val providerDefinition: ModuleScope.(DefinitionContext) -> CacheCoordinator = {
//        CacheCoordinator(
//            get(),
//            get(),
//            get()
//        )
//    }

//    /**
//     * Three resolved dependencies. Most factories from here on use this same three-argument shape,
//     * so a parameter change to any of those view models is made in its own lambda only.
//     */
//    @JvmField
//    val sessionDefinition: ModuleScope.(DefinitionContext) -> DatingCompositionsViewModel = {
//        DatingCompositionsViewModel(
//            get(),
//            get(),
//            get()
//        )
//    }
