/*
 * Abstract base for part-of-speech values; the shown subclasses are singletons returning an
 * uppercase label from getTag, and VALUES gathers eighteen of them.
 */
package app.document.model;

import java.util.List;

/** Universal Dependencies part-of-speech tags. */
public abstract class PosTag {
    /**
     * The array lists 18 singletons, PosAdj first and PosVerb last, with PosOther and PosSpace
     * placed between PosNum and PosPart.
     */
    public static final List<PosTag> VALUES = mt.a0_2.i(new PosTag[]{PosAdj.INSTANCE, PosAdp.INSTANCE, PosAdv.INSTANCE, PosAux.INSTANCE, PosCconj.INSTANCE, PosDet.INSTANCE, PosIntj.INSTANCE, PosNoun.INSTANCE,
            PosNum.INSTANCE, PosOther.INSTANCE, PosSpace.INSTANCE, PosPart.INSTANCE, PosPron.INSTANCE, PosPropn.INSTANCE, PosPunct.INSTANCE, PosSconj.INSTANCE, PosSym.INSTANCE, PosVerb.INSTANCE});

    /** Returns the tag string of this value. */
    public abstract String getTag();
}
