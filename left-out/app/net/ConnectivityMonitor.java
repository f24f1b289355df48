/*
 * Bundles several separate jobs behind shared Object fields. These are watching network
 * connectivity through a broadcast receiver, reading and caching the Firebase Messaging auto-init
 * setting, looking up lists in a concurrent map by a byte-array key, and finding emoji sequences
 * in text. The emoji search walks a code-point tree and checks glyphs for each sequence. Each
 * constructor puts different objects into source, handler, value, extra and flag, and each method
 * casts them to the types it needs. A method therefore works only on an instance whose constructor
 * stored matching objects; any other pairing fails at the cast.
 */
package app.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BaseBundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;

import text.input.i0_2;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.v_2;

import d9.q_2;

import compose.runtime.e1_2;

import ik.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

import md.n_2;

import mj.k_2;

import qi.p_2;

import tf.g_2;

import v4.c0_2;
import v4.d0_2;
import v4.e_2;
import v4.t_2;
import v4.w_2;
import v4.z_2;

import y3.d_2;

public final class ConnectivityMonitor implements n_2 {
    /**
     * What these fields mean depends on the constructor; value, for example, may be a glyph
     * checker, a list, a Class or a cached Boolean.
     */
    public Object extra;
    public final Object source;
    public Object handler;
    public Object value;
    public boolean flag;

    public ConnectivityMonitor(v_2 metadataRepo, g_2 source, e_2 glyphChecker, Set set) {
        this.source = source;
        this.handler = metadataRepo;
        this.value = glyphChecker;
        // process reads handler, flag and extra, so all three are set before the loop. With
        // replaceAll true, hasGlyph is never reached.
        flag = false;
        extra = null;
        if (!set.isEmpty()) {
            // Each element must be an int[] of code points. Each sequence is processed with a
            // limit of one emoji and replaceAll true, and reports to a fresh v4.v_2 built from
            // that string.
            for (int[] codePoints : (Set<int[]>) set) {
                String s = new String(codePoints, 0, codePoints.length);
                v4.v_2 callback = new v4.v_2(s, 0);
                process(s, 0, s.length(), 1, true, callback);
            }
        }
    }

    public ConnectivityMonitor(boolean flag, e1_2 source) {
        this.flag = flag;
        this.source = source;
        handler = q_2.a(0.0F);
        value = new ArrayList<>();
    }

    public ConnectivityMonitor(ConcurrentMap source, p_2 handler, zi.a_2 extra, Class value) {
        this.source = source;
        this.handler = handler;
        this.value = value;
        this.extra = extra;
        flag = false;
    }

    /**
     * handler, value and flag keep their defaults of null and false, which lets initialize run its
     * first-time setup.
     */
    public ConnectivityMonitor(FirebaseMessaging messaging, c_2 source) {
        extra = messaging;
        this.source = source;
    }

    // Deletes a whole emoji span when the cursor sits at its edge or inside it.
    public static boolean deleteEmojiSpan(Editable editable, KeyEvent event, boolean forwardDelete) {
        if (!KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        // Only a collapsed cursor counts: -1 means there is no selection, and a range selection
        // returns false.
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }
        d0_2[] spans = editable.getSpans(selectionStart, selectionEnd, d0_2.class);
        if (spans != null && spans.length > 0) {
            for (d0_2 span : spans) {
                int spanStart = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);
                // Forward delete removes a span the cursor sits just before, backspace removes a
                // span it sits just after, and either removes a span the cursor is strictly
                // inside. For example, span 3..7 with the cursor at 7 and backspace deletes 3..7,
                // while the cursor at 3 with backspace matches none of these tests. Only the first
                // span that matches is deleted.
                if (forwardDelete && spanStart == selectionStart || !forwardDelete && spanEnd == selectionStart
                        || selectionStart > spanStart && selectionStart < spanEnd) {
                    editable.delete(spanStart, spanEnd);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean a() {
        // flag records the state at registration time, before any broadcast has been handled.
        flag = isConnected();
        try {
            ((Context) source)
                    .registerReceiver((BroadcastReceiver) extra,
                    new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            return true;
        } catch (SecurityException e) {
            // Level 5 is Log.WARN. A failed registration is reported by returning false rather
            // than by throwing.
            if (Log.isLoggable("ConnectivityMonitor", 5)) {
                Log.w("ConnectivityMonitor", "Failed to register", e);
            }
            return false;
        }
    }

    /**
     * Must follow a successful a(); Android's unregisterReceiver throws IllegalArgumentException
     * for a receiver that is not registered.
     */
    @Override
    public final void b() {
        ((Context) source).unregisterReceiver((BroadcastReceiver) extra);
    }

    public final List getPrimitive(byte[] identifier) {
        List list = (List) ((ConcurrentMap) source).get(new qi.q_2(identifier));
        // A missing key yields the immutable empty list, so callers never get null. A stored list
        // is returned as it is.
        return list == null ? Collections.emptyList() : list;
    }

    // Caches on the rasterizer whether the font already draws the sequence.
    public final boolean hasGlyph(CharSequence sequence, int start, int end, c0_2 rasterizer) {
        // The low two bits of rasterizer.c hold the cached answer: 0 means unchecked, 1 not drawn
        // and 2 drawn, and bit 4 is kept by the update. For example, c = 4 with a found result
        // becomes 6, and later calls return true without checking again.
        if ((rasterizer.c & 3) == 0) {
            e_2 glyphChecker = (e_2) value;
            w4.c_2 item = rasterizer.d();
            int offset = item.a(8);
            if (offset != 0) {
                item.b.getShort(offset + item.a);
            }
            // Each thread reuses one StringBuilder from the shared ThreadLocal and clears it
            // before use, so concurrent callers never mix their text.
            ThreadLocal builders = e_2.b;
            if (builders.get() == null) {
                builders.set(new StringBuilder());
            }
            StringBuilder builder = (StringBuilder) builders.get();
            builder.setLength(0);
            for (; start < end; start++) {
                builder.append(sequence.charAt(start));
            }
            TextPaint paint = glyphChecker.a;
            String s = builder.toString();
            int sdkInt = y3.e_2.a;
            // Only the chars from start up to end are checked, against the glyph checker's paint.
            boolean found = d_2.a(paint, s);
            int keptBits = rasterizer.c & 4;
            rasterizer.c = found ? keptBits | 2 : keptBits | 1;
        }
        // Low bits of 1 or 3 both give false.
        return (rasterizer.c & 3) == 2;
    }

    public final synchronized void initialize() {
        // Setup runs once per instance, and synchronized stops two threads from both registering a
        // listener.
        if (flag) {
            return;
        }
        // A stored preference or manifest value is cached in value. A listener, kept in handler,
        // is registered on the subscriber only when neither exists.
        if ((value = readAutoInitEnabled()) == null) {
            i0_2 listener = new i0_2(this);
            handler = listener;
            k_2 subscriber = (k_2) source;
            subscriber.a(subscriber.c, listener);
        }
        flag = true;
    }

    public final boolean isConnected() {
        NetworkInfo activeNetworkInfo;
        try {
            activeNetworkInfo = ((ConnectivityManager) ((td.e_2) value).get()).getActiveNetworkInfo();
        } catch (RuntimeException e) {
            if (Log.isLoggable("ConnectivityMonitor", 5)) {
                Log.w("ConnectivityMonitor", "Failed to determine connectivity status when connectivity changed", e);
            }
            // A RuntimeException while querying the service is logged and treated as connected.
            return true;
        }
        // No active network counts as disconnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public final synchronized boolean isAutoInitEnabled() {
        initialize();
        Boolean enabled = (Boolean) value;
        // A cached explicit setting wins; otherwise the answer is h() on the messaging object's a
        // field.
        return enabled != null ? enabled.booleanValue() : ((FirebaseMessaging) extra).a.h();
    }

    // Walks the text with the emoji state machine and reports each emoji found to the callback.
    public final Object process(CharSequence sequence, int start, int end, int maxEmojiCount, boolean replaceAll, t_2 callback) {
        // A fresh walker is built for each call from handler.d, flag and extra, so calls share no
        // match state.
        w_2 machine = new w_2((z_2) ((v_2) handler).d, flag, (int[]) extra);
        int codePoint = Character.codePointAt(sequence, start);
        boolean keepGoing = true;
        int addedCount = 0;
        int currentOffset = start;
        // The loop ends at end, after maxEmojiCount reported emoji, or once the callback returns
        // false.
        while (currentOffset < end && addedCount < maxEmojiCount && keepGoing) {
            SparseArray children = machine.c.a;
            z_2 node;
            if (children == null) {
                node = null;
            } else {
                node = (z_2) children.get(codePoint);
            }
            int action;
            // A value of 2 in machine.a means a candidate is being matched. From any other state,
            // a code point with a child node starts a candidate, and machine.f counts its code
            // points from 1.
            if (machine.a != 2) {
                if (node == null) {
                    machine.a();
                    action = 1;
                } else {
                    machine.a = 2;
                    machine.c = node;
                    machine.f = 1;
                    action = 2;
                }
            } else if (node != null) {
                machine.c = node;
                machine.f++;
                action = 2;
            } else if (codePoint == 65038) {
                machine.a();
                action = 1;
            } else if (codePoint != 65039) {
                z_2 current = machine.c;
                // A code point with no child ends the candidate. The candidate is kept only if the
                // current node has data in b, and a candidate of one code point also needs
                // machine.b() to be true; the kept node goes into machine.d.
                if (current.b != null) {
                    if (machine.f == 1) {
                        if (!machine.b()) {
                            machine.a();
                            action = 1;
                        } else {
                            machine.d = machine.c;
                            machine.a();
                            action = 3;
                        }
                    } else {
                        machine.d = current;
                        machine.a();
                        action = 3;
                    }
                } else {
                    machine.a();
                    action = 1;
                }
            } else {
                action = 2;
            }
            // machine.e keeps the last code point examined, whatever action follows.
            machine.e = codePoint;
            switch (action) {
                // Action 1: no emoji starts at start, so start moves forward one code point (two
                // chars for a surrogate pair) and scanning resumes there.
                case 1:
                    start += Character.charCount(Character.codePointAt(sequence, start));
                    currentOffset = start;
                    if (currentOffset < end) {
                        codePoint = Character.codePointAt(sequence, currentOffset);
                    }
                    break;
                // Action 2: the code point joins the candidate; start stays where it is while
                // currentOffset advances.
                case 2:
                    currentOffset += Character.charCount(codePoint);
                    if (currentOffset < end) {
                        codePoint = Character.codePointAt(sequence, currentOffset);
                    }
                    break;
                // Action 3: [start, currentOffset) is reported unless replaceAll is false and the
                // font already draws it. currentOffset is not advanced, so the code point that
                // ended the match is looked up again on the next pass. For example, a
                // two-code-point emoji of surrogate pairs at 0..4 followed by a letter reports
                // 0..4 and sets start to 4.
                case 3:
                    if (replaceAll || !hasGlyph(sequence, start, currentOffset, machine.d.b)) {
                        keepGoing = callback.a(sequence, start, currentOffset, machine.d.b);
                        addedCount++;
                    }
                    start = currentOffset;
                    break;
                default:
                    break;
            }
        }
        // A candidate still open when the text ends is reported under the same tests. Its callback
        // result and the count are not updated.
        boolean pendingEmoji = machine.a == 2 && machine.c.b != null && (machine.f > 1 || machine.b());
        if (pendingEmoji && addedCount < maxEmojiCount && keepGoing
                && (replaceAll || !hasGlyph(sequence, start, currentOffset, machine.c.b))) {
            callback.a(sequence, start, currentOffset, machine.c.b);
        }
        // The method's result is whatever callback.b() returns after all reports.
        return callback.b();
    }

    public final Boolean readAutoInitEnabled() {
        ej.g_2 firebaseApp = ((FirebaseMessaging) extra).a;
        // The app's a() is called before its context is used.
        firebaseApp.a();
        Context context = firebaseApp.a;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", 0);
        // An explicit value in the messaging preferences file takes precedence over the manifest.
        if (sharedPreferences.contains("auto_init")) {
            return sharedPreferences.getBoolean("auto_init", false);
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be
                // filled.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                if (applicationInfo != null) {
                    BaseBundle metaData = applicationInfo.metaData;
                    if (metaData != null && metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                        return applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {}
        // null means neither source sets the value, including when the package is not found;
        // initialize then registers its listener.
        return null;
    }
}
