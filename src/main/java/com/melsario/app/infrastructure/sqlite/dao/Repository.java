/*
 * Marker interface with no members, parameterized by the stored type.
 */
package com.melsario.app.infrastructure.sqlite.dao;

public interface Repository<T> {
}
