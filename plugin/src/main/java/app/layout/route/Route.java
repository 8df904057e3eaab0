package app.layout.route;

import app.base.Edge;
import app.base.PortInsets;
import app.base.PortIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * A split edge: the original edge, its pieces in path order and the temporary ports between them.
 */
public class Route {
  final Edge edge;
  final ArrayList links = new ArrayList();
  final Ports ports = new Ports();

  Route(Edge edge) {
    this.edge = edge;
  }

  Link linkAt(int index) {
    return (Link) links.get(index);
  }

  public Edge edge() {
    return edge;
  }

  /** The number of pieces the edge was split into. */
  public int pieces() {
    return links.size();
  }

  static final class Ports {
    private final List<PortInsets> list = new ArrayList<>();

    void add(PortInsets port) {
      list.add(port);
    }

    PortIterator iterator() {
      return new PortIterator(list);
    }
  }
}
