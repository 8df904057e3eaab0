package app.canvas;

/**
 * Something that painters paint.
 */
public interface Figure {
}
