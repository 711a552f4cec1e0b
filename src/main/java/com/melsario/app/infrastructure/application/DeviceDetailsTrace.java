package com.melsario.app.infrastructure.application;

/**
 * Stateless type whose class is used when device details fail.
 */
final class DeviceDetailsTrace {
    DeviceDetailsTrace() {
    }
}
