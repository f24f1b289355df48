/*
 * Registers ImageProcessor instances in an inherited list, in registration order. An inherited map
 * indexes each one by runtime class name, mapping every name to the list positions of its
 * instances.
 */
package app.tensor;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import billing.h0_2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ListenerRegistry extends h0_2 {
    public ListenerRegistry() {
    }

    public void registerListener(ImageProcessor imageProcessor) {
        ((List) this.a).add(imageProcessor);
        // The key comes from getName, not getCanonicalName. The stored index is size() minus one
        // after the add, so the first processor gets 0 and the second gets 1. Registering the same
        // class twice appends both positions under one key.
        String canonicalName = imageProcessor.getClass().getName();
        Object obj = this.b;
        // The index list is created on first registration of a class name and reused for later
        // ones.
        if (!((Map) obj).containsKey(canonicalName)) {
            ((Map) obj).put(canonicalName, new ArrayList());
        }
        ((List) ((Map) obj).get(canonicalName)).add(Integer.valueOf(((List) this.a).size() - 1));
    }

    // Mode 1 loads an InputStream, any other mode a ParcelFileDescriptor.
    public ListenerRegistry(Context context, int i) {
        super(context, i != 1 ? ParcelFileDescriptor.class : InputStream.class);
    }
}
