package com.melsario.app.infrastructure.application;

/**
 * Stateless type. Not used any more: a device details failure is logged under the method name
 * itself.
 */
final class DeviceDetailsTrace {
    DeviceDetailsTrace() {
    }
}
