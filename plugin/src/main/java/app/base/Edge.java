package app.base;

/**
 * An edge of a routing graph, from one port to another.
 */
public class Edge {
  private final PortInsets source;
  private final PortInsets target;

  public Edge(PortInsets source, PortInsets target) {
    this.source = source;
    this.target = target;
  }

  public PortInsets sourcePort() {
    return source;
  }

  public PortInsets targetPort() {
    return target;
  }

  public String toString() {
    return source + "->" + target;
  }
}
