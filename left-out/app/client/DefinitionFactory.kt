// The pieces of app/client/DefinitionFactory.kt (src/main/java) that stay out: the definitions of
// ShareViewModel, ReportViewModel (app.chat4), LocationEventSink (app.norvenex) and
// CacheCoordinator (app.deals): those view models are not in the tree (of the last two only their
// continuations remain). See README.
package app.client

import app.chat4.ReportViewModel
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
