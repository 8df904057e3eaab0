package app.canvas;

/**
 * The contains test of a realizer configuration.
 */
public interface Ho {
  boolean contains(MutablePortState state, double x, double y);
}
