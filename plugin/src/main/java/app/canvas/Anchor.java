package app.canvas;

/**
 * A point that a connection is attached to.
 */
public interface Anchor {
}
