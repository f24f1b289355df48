/*
 * Flow that, when collected, collects its source flow through a new DecodingCollector. That
 * collector wraps the downstream collector together with the charset, the TypeInfo and the
 * channel. The which field chooses the collector's mode argument: 0 passes 0, and any other value
 * passes 1.
 */
package app.flow;

import io.ktor.utils.io.t_2;

import java.nio.charset.Charset;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import reflect.TypeInfo;

public final class DecodingFlow implements Flow {
    public final t_2 channel;
    public final Charset charset;
    public final TypeInfo decoder;
    public final Flow source;
    /**
     * Only 0 is special; 1, 2 or -1 all lead to mode 1.
     */
    public final int which;

    public DecodingFlow(Flow flow, Charset charset, TypeInfo typeInfo, t_2 channel, int i) {
        this.which = i;
        this.source = flow;
        this.charset = charset;
        this.decoder = typeInfo;
        this.channel = channel;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation2) {
        switch (this.which) {
            case 0:
                Object collect = this.source.collect(new DecodingCollector(flowCollector, this.charset, this.decoder, this.channel, 0), continuation2);
                // Returns the suspension marker when the source suspends, so the caller suspends
                // too; any completed result is replaced by Unit.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            default:
                Object collect2 = this.source.collect(new DecodingCollector(flowCollector, this.charset, this.decoder, this.channel, 1), continuation2);
                return collect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect2 : Unit.INSTANCE;
        }
    }
}
