package com.melsario.app.infrastructure.application;

/**
 * Stateless type whose class is used when analytics tracking fails.
 */
final class GoogleAnalyticsTrace {
    GoogleAnalyticsTrace() {
    }
}
