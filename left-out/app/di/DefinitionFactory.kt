// The piece of app/di/DefinitionFactory.kt (src/main/java) that stays out: entry 28 builds
// DatabaseDriverHolder, which needs the SQLDelight database: AppDatabase is in no file, and UserQueries
// is written on a renamed copy of the SQLDelight runtime that is nowhere in the tree. See README.
package app.di

import app.data.DatabaseDriverHolder
import app.database.queries.ContextHolder

//  in DefinitionFactory.invoke:
//            // This is the only entry that takes a ContextHolder, and nothing else here depends on
//            // DatabaseDriverHolder.
//            28 -> DatabaseDriverHolder(scope.a(null, ContextHolder::class, null) as ContextHolder)
//  in its companion object:
//        @JvmField val DATABASE_DRIVER_HOLDER = DefinitionFactory(28)
