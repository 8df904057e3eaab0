package app.layout.hierarchy;

/**
 * Marks a helper node that stands for the visible children of another node.
 */
class ChildMapping {
}
