/*
 * Background job that turns one Uri, or a list of Uris, into FileInfo results through
 * FileInfoLoader.load and reports them to a ResultCallback. The constructor used fixes mode: 0 for
 * a single Uri, 1 for a list. doInBackground and onPostExecute both branch on mode, so source and
 * the result type must agree with it.
 */
package app.ui.model;

import android.content.Context;
import android.net.Uri;

import com.sendbird.android.exception.SendbirdException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.log.Log2;
import callbacks.ResultCallback;
import collections.CollectionUtils;
import listeners.FileListCallback;
import tasks.ThreadCommandHandler;

public final class UriLoadTask extends ThreadCommandHandler {

    public final int mode;
    public final Context context;
    /**
     * This holds a Uri when mode is 0 and a List of Uris when mode is 1.
     */
    public final Object source;
    /**
     * flag is passed unchanged as the third argument of every FileInfoLoader.load call.
     */
    public final boolean flag;
    public final ResultCallback listener;

    public UriLoadTask(Context context, Uri uri, boolean flag, ResultCallback callback) {
        this.mode = 0;
        this.context = context;
        this.source = uri;
        this.flag = flag;
        this.listener = callback;
    }

    public UriLoadTask(Context context, FileListCallback callback, List uris, boolean flag) {
        this.mode = 1;
        this.source = uris;
        this.context = context;
        this.flag = flag;
        this.listener = callback;
    }

    @Override
    public Object doInBackground() throws IOException {
        int mode = this.mode;
        Context context = this.context;
        boolean bgMode = this.flag;
        Object uris = this.source;

        switch (mode) {
            case 0:
                FileInfo.Companion.getClass();
                return FileInfoLoader.load(context, (Uri) uris, bgMode);
            // Any mode other than 0 takes the list path.
            default:
                Iterable uriList = (Iterable) uris;
                // The capacity comes from collectionSizeOrDefault, with 10 as the fallback.
                Collection results = new ArrayList(CollectionUtils.collectionSizeOrDefault(uriList, 10));
                Iterator iterator = uriList.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    FileInfo.Companion.getClass();
                    // Uris load one at a time in iteration order, and an IOException from any one
                    // of them ends the whole batch.
                    results.add(FileInfoLoader.load(context, (Uri) item, bgMode));
                }
                // An empty input list returns null, which onPostExecute treats as a failure and
                // passes to onError.
                return results.isEmpty() ? null : results;
        }
    }

    @Override
    public void onPostExecute(Object result, SendbirdException error) {
        int mode = this.mode;
        ResultCallback callback = this.listener;
        switch (mode) {
            case 0:
                FileInfo info = (FileInfo) result;
                // Success needs both no error and a non-null result. The callback is optional in
                // both branches.
                if (error == null && info != null) {
                    if (callback != null) callback.onResult(info);
                } else {
                    Log2.warn(error);
                    if (callback != null) callback.onError(error);
                }
                break;
            default:
                List infos = (List) result;
                if (error == null && infos != null) {
                    if (callback != null) callback.onResult(infos);
                } else {
                    Log2.warn(error);
                    if (callback != null) callback.onError(error);
                }
        }
    }
}
