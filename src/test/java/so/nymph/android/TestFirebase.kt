package so.nymph.android

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

/** Robolectric runs no FirebaseInitProvider: tests whose path reaches Firebase Analytics start a test app first. */
fun startTestFirebase(context: Context) {
    if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("nymph-test").setApiKey("test").build())
}
