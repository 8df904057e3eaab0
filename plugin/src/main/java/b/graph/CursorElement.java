package b.graph;

/**
 * An element that an {@link ElementCursor} walks over.
 */
public interface CursorElement {
}
