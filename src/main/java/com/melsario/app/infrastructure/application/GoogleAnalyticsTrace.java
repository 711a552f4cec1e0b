package com.melsario.app.infrastructure.application;

/**
 * Stateless type. Not used any more: an analytics tracking failure is logged under the method
 * name itself.
 */
final class GoogleAnalyticsTrace {
    GoogleAnalyticsTrace() {
    }
}
