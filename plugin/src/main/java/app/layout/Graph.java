package app.layout;

import app.base.Edge;
import app.base.EdgeIterator;
import app.base.NodeCursor;
import app.base.PointPath;
import app.base.PortInsets;
import app.geom.Polyline;
import app.geom.PortLabelBox;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A routing graph: ports with boxes, edges with the points of their paths (both ends included),
 * end styles, labels, the route constraints of each end, and properties by key.
 */
public class Graph {
  private final List<PortInsets> ports = new ArrayList<>();
  private final List<Edge> edges = new ArrayList<>();
  private final Map<PortInsets, Bounds> bounds = new HashMap<>();
  private final Map<Edge, PointPath> points = new HashMap<>();
  private final Map<Edge, Object> sourceStyles = new HashMap<>();
  private final Map<Edge, Object> targetStyles = new HashMap<>();
  private final Map<Edge, List<Slot>> slots = new HashMap<>();
  private final Map<Slot, Edge> slotEdges = new HashMap<>();
  private final Map<Edge, Collection> sourceLinks = new HashMap<>();
  private final Map<Edge, Collection> targetLinks = new HashMap<>();
  private final Map<Object, Object> properties = new HashMap<>();
  private int nextIndex;

  public PortInsets createPort(Bounds box) {
    PortInsets port = new PortInsets(nextIndex++);
    ports.add(port);
    bounds.put(port, box);
    return port;
  }

  public Edge createEdge(PortInsets source, PortInsets target) {
    Edge edge = new Edge(source, target);
    edges.add(edge);
    return edge;
  }

  /** Removes the given port together with every edge at it. */
  public void removeEdge(PortInsets port) {
    for (Edge edge : new ArrayList<>(edges)) {
      if (edge.sourcePort() == port || edge.targetPort() == port) {
        edges.remove(edge);
        points.remove(edge);
        List<Slot> edgeSlots = slots.remove(edge);
        if (edgeSlots != null) slotEdges.keySet().removeAll(edgeSlots);
        clearLinks(edge);
      }
    }
    ports.remove(port);
    bounds.remove(port);
  }

  public EdgeIterator edges() {
    return new EdgeIterator(edges);
  }

  public List<PortInsets> ports() {
    return new ArrayList<>(ports);
  }

  /** The ports that edges from the given port lead to. */
  public NodeCursor cursorOf(PortInsets port) {
    List<PortInsets> targets = new ArrayList<>();
    for (Edge edge : edges) if (edge.sourcePort() == port) targets.add(edge.targetPort());
    return new NodeCursor(targets);
  }

  public Bounds boundsOf(PortInsets port) {
    return bounds.get(port);
  }

  /** The points of the edge's path; changes to it change the edge. */
  public PointPath pointsOf(Edge edge) {
    return points.computeIfAbsent(edge, e -> new PointPath());
  }

  public void setPoints(Edge edge, PointPath path) {
    points.put(edge, path);
  }

  public void clearPoints(Edge edge) {
    points.remove(edge);
  }

  /** The edge's path; without points of its own it runs straight from port centre to port centre. */
  public Polyline pathOf(Edge edge) {
    List<PortLabelBox> list = new ArrayList<>();
    PointPath path = points.get(edge);
    if (path != null && path.size() >= 2) {
      for (Object p : path.toList()) list.add((PortLabelBox) p);
    } else {
      list.add(centerOf(edge.sourcePort()));
      list.add(centerOf(edge.targetPort()));
    }
    return new Polyline(list, sourceStyles.get(edge), targetStyles.get(edge));
  }

  /** Where the edge starts, in world coordinates. */
  public PortLabelBox offsetOf(Edge edge) {
    return pathOf(edge).get(0).start();
  }

  /** Where the edge leaves its source port, relative to that port's centre. */
  public PortLabelBox tailBox(Edge edge) {
    return relative(offsetOf(edge), edge.sourcePort());
  }

  /** Where the edge enters its target port, relative to that port's centre. */
  public PortLabelBox headBox(Edge edge) {
    Polyline path = pathOf(edge);
    return relative(path.get(path.size() - 1).end(), edge.targetPort());
  }

  private PortLabelBox relative(PortLabelBox point, PortInsets port) {
    PortLabelBox center = centerOf(port);
    return new PortLabelBox(point.x - center.x, point.y - center.y);
  }

  public PortLabelBox centerOf(PortInsets port) {
    Bounds box = bounds.get(port);
    return new PortLabelBox(box.centerX(), box.centerY());
  }

  public void setStyle(Edge edge, Object sourceStyle) {
    sourceStyles.put(edge, sourceStyle);
  }

  public void setEndStyle(Edge edge, Object targetStyle) {
    targetStyles.put(edge, targetStyle);
  }

  /** The label places of the edge, in the order they were added. */
  public Slot[] stylesOf(Edge edge) {
    List<Slot> list = slots.get(edge);
    return list == null ? new Slot[0] : list.toArray(new Slot[0]);
  }

  public void addSlot(Edge edge, Slot slot) {
    slots.computeIfAbsent(edge, e -> new ArrayList<>()).add(slot);
    slotEdges.put(slot, edge);
  }

  /** The edge that holds the label place. */
  public Edge edgeOf(Slot slot) {
    return slotEdges.get(slot);
  }

  /** The route constraints of one end of the edge, or null. */
  public Collection linksOf(Edge edge, boolean atSource) {
    return (atSource ? sourceLinks : targetLinks).get(edge);
  }

  public void setLinks(Edge edge, Collection links, boolean atSource) {
    (atSource ? sourceLinks : targetLinks).put(edge, links);
  }

  /** Drops the route constraints of both ends of the edge. */
  public void clearLinks(Edge edge) {
    sourceLinks.remove(edge);
    targetLinks.remove(edge);
  }

  @SuppressWarnings("unchecked")
  public <T> T getProperty(Object key) {
    return (T) properties.get(key);
  }

  public void setProperty(Object key, Object value) {
    properties.put(key, value);
  }
}
