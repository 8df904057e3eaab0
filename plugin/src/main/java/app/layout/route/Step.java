package app.layout.route;

/**
 * A change to the graph that is made before an edge is routed and taken back afterwards.
 */
public interface Step {
  void apply();

  void revert();
}
