/*
 * Empty package-private final class with only a no-argument constructor.
 */
package com.melsario.app.infrastructure.application;

/**
 * Stateless type.
 */
final class DeviceDetailsTrace {
    DeviceDetailsTrace() {
    }
}
