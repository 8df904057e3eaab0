package app.layout;

/**
 * A layout algorithm that works on a whole layout graph.
 */
public interface Layouter {
  boolean canLayout(LayoutGraph graph);

  void doLayout(LayoutGraph graph);
}
