/*
 * Declares an empty final package-private class with no fields or methods.
 */
package app.data.dao;

final class PlaceholderQ {}
