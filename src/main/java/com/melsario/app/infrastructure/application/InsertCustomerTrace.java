package com.melsario.app.infrastructure.application;

/**
 * Stateless type whose class is used when insertCustomerData fails.
 */
final class InsertCustomerTrace {
    InsertCustomerTrace() {
    }
}
