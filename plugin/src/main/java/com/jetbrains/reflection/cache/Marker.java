/*
 * Declares an empty interface with no members, usable as a type tag.
 */
package com.jetbrains.reflection.cache;

public interface Marker {
}
