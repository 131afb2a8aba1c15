package com.velvania.shopper.ui.kvkk;

/**
 * Event posted on the event bus once the customer approved the KVKK text; the main screen closes
 * the approval window on it.
 */
public class KvkkApprovalHolder {
}
