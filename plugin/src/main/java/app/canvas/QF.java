package app.canvas;

/**
 * A part of a realizer configuration that no code here calls into.
 */
public interface QF {
}
