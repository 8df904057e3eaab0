package app.canvas;

/**
 * The initializer of a realizer configuration, run when a node takes the configuration.
 */
public interface cO {
  void initialize(MutablePortState state);
}
