package app.graph;

/**
 * Read access to an int per node.
 */
public interface YCursor {
  int getInt(Object node);
}
