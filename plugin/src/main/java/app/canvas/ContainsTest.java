package app.canvas;

/**
 * The contains test of a realizer configuration.
 */
public interface ContainsTest {
  boolean contains(MutablePortState state, double x, double y);
}
