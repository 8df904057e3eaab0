package app.layout;

/**
 * Where a routed piece of an edge meets its neighbour: FIRST on top, SECOND at the bottom,
 * MIDDLE on the right, LAST on the left.
 */
public enum Endpoint {
  FIRST, SECOND, MIDDLE, LAST;

  /** The end on the other side of the join. */
  public Endpoint opposite() {
    switch (this) {
      case FIRST: return SECOND;
      case SECOND: return FIRST;
      case MIDDLE: return LAST;
      default: return MIDDLE;
    }
  }
}
