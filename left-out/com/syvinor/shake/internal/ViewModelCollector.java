/*
 * Routes flow emissions into a TicketChatViewModel according to kind, which is fixed at
 * construction. Kind 0 passes the list to updateItems, then runs buildItems and observeSend. Kind
 * 1 passes the list to replaceItems, then runs buildItems. Kind 2 sets a Ticket on the ticket
 * LiveData, and any other kind sets a Boolean flag.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.Ticket;

import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;

public final class ViewModelCollector implements FlowCollector {

    public final int kind;

    public final TicketChatViewModel viewModel;

    public ViewModelCollector(TicketChatViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    public final Unit handleList(List list) {
        switch (kind) {
            case 0:
                TicketChatViewModel.updateItems(viewModel, list);
                // buildItems runs after the list change in both branches, so the rebuilt items
                // reflect the new list.
                TicketChatViewModel.buildItems(viewModel);
                TicketChatViewModel.observeSend(viewModel);
                break;
            default:
                TicketChatViewModel.replaceItems(viewModel, list);
                TicketChatViewModel.buildItems(viewModel);
                break;
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Object emit(Object value, qt.a_2 continuation) {
        switch(kind) {
            case 0:
                return handleList((List)value);
            case 1:
                return handleList((List)value);
            case 2:
                Ticket ticket = (Ticket)value;
                viewModel.getTicketLiveData().setValue(ticket);
                break;
            default:
                // Emissions for this kind must be non-null Booleans. Anything else fails on the
                // cast or the unboxing.
                boolean flag = (Boolean)value;
                viewModel.getFlagLiveData().setValue(flag);
                break;
        }
        return Unit.INSTANCE;
    }
}
