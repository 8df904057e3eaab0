package app.graph;

/**
 * A directed edge of a layout graph; it is listed at both of its nodes while attached.
 */
public class Edge {
  private PortInsets source;
  private PortInsets target;

  /** Creates the edge and appends it to the edge lists of its nodes. */
  public Edge(PortInsets source, PortInsets target) {
    attach(source, target);
  }

  public PortInsets source() {
    return source;
  }

  public PortInsets target() {
    return target;
  }

  /** The next edge leaving the same source, or null after the last. */
  public Edge nextOutEdge() {
    int i = source.out.indexOf(this);
    return i + 1 < source.out.size() ? source.out.get(i + 1) : null;
  }

  /** Moves the edge to new end nodes; it goes last in their lists. */
  public void reconnect(PortInsets newSource, PortInsets newTarget) {
    detach();
    attach(newSource, newTarget);
  }

  /** Takes the edge out of the lists of its nodes. */
  public void detach() {
    source.out.remove(this);
    target.in.remove(this);
  }

  private void attach(PortInsets newSource, PortInsets newTarget) {
    source = newSource;
    target = newTarget;
    source.out.add(this);
    target.in.add(this);
  }

  public String toString() {
    return source + "->" + target;
  }
}
