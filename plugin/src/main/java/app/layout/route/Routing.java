package app.layout.route;

import app.base.Edge;
import app.base.PortInsets;
import app.geom.PortLabelBox;
import app.layout.Bounds;
import app.layout.Graph;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Routing state of the edges of a graph: which are routed, their anchors and groups, the
 * constraints of their ends, and the original edge of each piece.
 */
public class Routing {
  private final Graph graph;
  private final Set<Edge> routed = new HashSet<>();
  private final Map<Edge, Anchor> anchors = new HashMap<>();
  private final Map<Edge, Object> groups = new HashMap<>();
  private final Map<Edge, Edge> originals = new HashMap<>();
  private final Map<Edge, Collection> sourceAlternatives = new HashMap<>();
  private final Map<Edge, Collection> targetAlternatives = new HashMap<>();
  private final RouteStyle defaultStyle;

  public Routing(Graph graph, RouteStyle defaultStyle) {
    this.graph = graph;
    this.defaultStyle = defaultStyle;
  }

  /** The group of the edge; an edge in no group is its own. */
  Object groupOf(Edge edge) {
    return groups.getOrDefault(edge, edge);
  }

  public void setGroup(Edge edge, Object group) {
    groups.put(edge, group);
  }

  public boolean isRouted(Edge edge) {
    return routed.contains(edge);
  }

  /** Marks the edge to be routed (true) or kept as it is (false). */
  public void setFixed(Edge edge, boolean routedEdge) {
    if (routedEdge) routed.add(edge); else routed.remove(edge);
  }

  public Anchor anchorOf(Edge edge) {
    return anchors.computeIfAbsent(edge, e -> new Anchor(defaultStyle, 0));
  }

  public void setAnchor(Edge edge, Anchor anchor) {
    anchors.put(edge, anchor);
  }

  /** A new port of no size at the point. */
  PortInsets mapPort(PortLabelBox point) {
    return graph.createPort(new Bounds(point.x, point.y, 0.0, 0.0));
  }

  Edge newEdge(PortInsets source, PortInsets target) {
    return graph.createEdge(source, target);
  }

  /** Records that the piece stands for part of the original edge. */
  void linkTo(Edge piece, Edge original) {
    originals.put(piece, original);
  }

  /** The original edge of a piece, or null. */
  public Edge originalOf(Edge piece) {
    return originals.get(piece);
  }

  Collection routeOf(Edge edge, boolean atSource) {
    return graph.linksOf(edge, atSource);
  }

  void setRoute(Edge edge, Collection constraints, boolean atSource) {
    graph.setLinks(edge, constraints, atSource);
  }

  Collection altRouteOf(Edge edge, boolean atSource) {
    return (atSource ? sourceAlternatives : targetAlternatives).get(edge);
  }

  void setAltRoute(Edge edge, Collection constraints, boolean atSource) {
    (atSource ? sourceAlternatives : targetAlternatives).put(edge, constraints);
  }
}
