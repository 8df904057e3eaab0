package app.canvas;

/**
 * How a node is filled.
 */
public interface FillStyle {
}
