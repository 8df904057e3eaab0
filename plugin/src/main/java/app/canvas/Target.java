package app.canvas;

/**
 * Something a tool may act on.
 */
public interface Target {
}
