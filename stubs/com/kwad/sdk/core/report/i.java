// Ad SDK stand-in: the values of one report to the ad server.
package com.kwad.sdk.core.report;

public final class i {
    private int actionType;
    private int bf;
    private int bj;

    public i ba(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public i bf(int value) {
        this.bf = value;
        return this;
    }

    public i bj(int value) {
        this.bj = value;
        return this;
    }

    @Override
    public String toString() {
        return "actionType=" + actionType + " bf=" + bf + " bj=" + bj;
    }
}
