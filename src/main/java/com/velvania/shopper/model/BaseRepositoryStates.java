/*
 * Holds the outcome of a repository call as a response state and a message. The setters reject
 * null.
 */
package com.velvania.shopper.model;

import kotlin.jvm.internal.Intrinsics;

public class BaseRepositoryStates {

    public final String getResponseMessage() {
        return this.responseMessage;
    }

    public final ResponseStates getResponseState() {
        return this.responseState;
    }

    public final void setResponseMessage(String responseMessage) {
        Intrinsics.checkNotNullParameter(responseMessage, "<set-?>");
        this.responseMessage = responseMessage;
    }

    public final void setResponseState(ResponseStates responseState) {
        Intrinsics.checkNotNullParameter(responseState, "<set-?>");
        this.responseState = responseState;
    }

    /**
     * A fresh instance reads as failed with an empty message until a setter changes it.
     */
    private ResponseStates responseState=ResponseStates.failed;
    private String responseMessage="";

}
