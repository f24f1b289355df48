/*
 * Builds one PreferencesDataStoreDelegate per instance on first access and caches it, backed by a
 * preferences file named by name, using double-checked locking.
 */
package app.storage

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import app.datastore.CorruptionHandler
import app.datastore.prefs.PreferencesDataStoreDelegate
import com.bumptech.glide.c_2
import fu.PreferenceKey
import kotlinx.coroutines.CoroutineScope

class ContextDatabaseDelegate(private val name: String,
                              private val serializer: CorruptionHandler?,
                              private val produceMigrations: (Context) -> List<*>,
                              private val scope: CoroutineScope)
{
    private val lock = Any()

    /**
     * Volatile so the lock-free read sees the instance another thread published.
     */
    @Volatile
    private var cachedDatabase: PreferencesDataStoreDelegate? = null


    fun getValue(thisRef: Any, property: PreferenceKey): PreferencesDataStoreDelegate
    {
        // The receiver must be a Context, otherwise the cast throws ClassCastException.
        val context = thisRef as Context
        return cachedDatabase ?: run {
            synchronized(lock) {
                // Checked again inside the lock because another thread may have built it while
                // this one waited.
                if (cachedDatabase == null)
                {
                    // Only the application context reaches the builder, so the cache is not tied
                    // to the calling component.
                    val appContext = context.applicationContext
                    cachedDatabase = c_2.o(serializer,
                                           produceMigrations(appContext),
                                           scope,
                                           {
                                               appContext.preferencesDataStoreFile(name)
                                           })
                }

                return@getValue cachedDatabase!!
            }
        }
    }

}
