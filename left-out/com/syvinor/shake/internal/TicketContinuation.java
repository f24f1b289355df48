/*
 * Holds resume state for ShowPartnerDialog.showSuspend. invokeSuspend stores the incoming result,
 * sets the high bit of label while keeping its lower bits, and re-enters showSuspend with this
 * object.
 */
package com.syvinor.shake.internal;

import java.util.List;

public final class TicketContinuation extends st.c_2 {

    public final ShowPartnerDialog owner;

    public Object result;

    public int label;

    public TicketContinuation(ShowPartnerDialog showPartnerDialog, qt.a_2 continuation) {
        super(continuation);
        owner = showPartnerDialog;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.showSuspend(this);
    }

    public String id;
    public List items;
    public ShowPartnerDialog service;

}
