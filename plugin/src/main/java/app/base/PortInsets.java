package app.base;

/**
 * A port of a routing graph: a node box that edges start and end at.
 */
public class PortInsets {
  private final int index;

  public PortInsets(int index) {
    this.index = index;
  }

  public int index() {
    return index;
  }

  public String toString() {
    return "p" + index;
  }
}
