package b.graph;

/**
 * An element that an iterator walks over.
 */
public interface IteratedElement {
}
