/*
 * Fills a b_2 record, bound to the Logger and level, through chained setters. log() then flattens
 * it into one message plus an argument array and calls the Logger method for the level.
 */
package app.log;

import android.support.v4.media.b_2;
import app.text.CommonHelpers;
import java.util.ArrayList;
import java.util.List;
import functions.MessageSupplier;
import logapi.Logger;
import logmodel.KeyValue;
import logmodel.LogLevel;

public final class LogEventImpl implements LogEvent2 {
    public final Logger ctx;
    public final b_2 e;

    public LogEventImpl(Logger ctx, LogLevel level) {
        this.ctx = ctx;
        this.e = new b_2(ctx, level);
    }


    @Override
    public LogEvent2 setMessage(MessageSupplier block) {
        // The supplier runs here, not in log(), so the message is built even if log() is never
        // called.
        String yield = (String) block.get();
        this.e.a = yield;
        return this;
    }

    @Override
    public LogEvent2 setCause(Throwable cause) {
        this.e.g = cause;
        return this;
    }

    @Override
    public LogEvent2 addKeyValue(Object value, String key) {
        // The key-value list is made on the first pair, sized for 4.
        if ((List) this.e.f == null) {
            this.e.f = new ArrayList<>(4);
        }
        KeyValue tag = new KeyValue(key, value);
        ((List) this.e.f).add(tag);
        return this;
    }

    @Override
    public void log() {
        e.h = "xy.b";

        Object[] eArgs = e.a();

        int length = eArgs == null ? 0 : eArgs.length;
        Throwable ex = (Throwable) e.g;
        // The cause goes after the arguments from e.a(); for example, two arguments and a cause
        // give N = 3, with the cause at index 2.
        int N = length + (ex == null ? 0 : 1);
        String message = (String) e.a;

        Object[] args = new Object[N];

        if (eArgs != null)
            System.arraycopy(eArgs, 0, args, 0, length);

        if (ex != null)
            args[length] = ex;

        List<Object> extras = (List<Object>) e.d;
        StringBuilder _builder = null;

        if (extras != null) {
            _builder = new StringBuilder();

            for (Object part : extras) {
                CommonHelpers.checkNull(part);
                _builder.append(part).append(' ');
            }
        }

        List<KeyValue> tags = (List<KeyValue>) e.f;

        if (tags != null) {

            if (_builder == null)
                _builder = new StringBuilder();

            for (KeyValue keyValue : tags) {
                // Extras, then key=value pairs, each followed by a space, come before the message:
                // extras [x], pair user=42 and message hi give x user=42 hi.
                _builder.append(keyValue.key).append('=').append(keyValue.value).append(' ');
            }
        }

        // Extras and key-value pairs are prepended to the message.
        if (_builder != null)
            message = _builder.append(message).toString();

        LogLevel level = (LogLevel) e.c;
        // Ordinal 0 calls error, 1 warn, 2 info, 3 debug and 4 trace; any other ordinal logs
        // nothing.
        switch (level.ordinal()) {
        case 4:
            ctx.trace(message, args);
            break;
        case 3:
            ctx.debug(message, args);
            break;
        case 2:
            ctx.info(message, args);
            break;
        case 1:
            ctx.warn(message, args);
            break;
        case 0:
            ctx.error(message, args);
            break;
        default:
            break;
        }
    }
}
