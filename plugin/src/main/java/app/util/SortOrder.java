package app.util;

/**
 * Marks a comparator that gives the order of a node's children.
 */
public interface SortOrder {
}
