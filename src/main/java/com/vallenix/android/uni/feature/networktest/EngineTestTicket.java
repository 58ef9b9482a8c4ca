package com.vallenix.android.uni.feature.networktest;

import com.vallenix.truman.data.Ticket;

/** The answer to the network test's ticket request: the ticket to the live engine's test room. */
public class EngineTestTicket {
    private Ticket ticket;

    public Ticket getTicket() {
        return ticket;
    }
}
