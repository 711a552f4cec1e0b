package com.melsario.app.infrastructure.application;

/**
 * Stateless type. Not used any more: insertCustomerData names itself when it logs a failure.
 */
final class InsertCustomerTrace {
    InsertCustomerTrace() {
    }
}
