/*
 * Declares an empty, final, package-private class with no fields or methods.
 */
package com.melsario.re.view.manageleads.reports;

final class RatingErrorLogger {
}
