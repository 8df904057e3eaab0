package app.base;

/**
 * A cell of a {@link PointPath}.
 */
public class PathNode {
  Object value;
  PathNode next;
  PathNode prev;

  PathNode(Object value) {
    this.value = value;
  }

  public PathNode next() {
    return next;
  }

  public Object value() {
    return value;
  }
}
