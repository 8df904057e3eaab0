package app.layout;

import app.geom.PortLabelBox;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.NodeCursor;
import app.graph.PointPath;
import app.graph.PortInsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A directed graph with the geometry a layout works on: a box per node, bend points and a label
 * box per edge, and data providers registered by key.
 */
public class LayoutGraph {
  private final List<PortInsets> nodes = new ArrayList<>();
  private final List<Edge> edges = new ArrayList<>();
  private final Map<PortInsets, NodeLayout> layouts = new HashMap<>();
  private final Map<Edge, PointPath> paths = new HashMap<>();
  private final Map<Edge, PortLabelBox> labelBoxes = new HashMap<>();
  private final Map<Object, DataProvider> providers = new HashMap<>();
  private int nextIndex;

  public PortInsets createNode() {
    PortInsets node = new PortInsets(this, nextIndex++);
    nodes.add(node);
    layouts.put(node, new NodeLayout());
    return node;
  }

  public Edge createEdge(PortInsets source, PortInsets target) {
    Edge edge = new Edge(source, target);
    edges.add(edge);
    return edge;
  }

  /** Removes the node together with its edges. */
  public void removeNode(PortInsets node) {
    for (EdgeCursor ec = node.outEdges(); ec.ok(); ec.next()) removeEdge(ec.edge());
    while (node.firstInEdge() != null) removeEdge(node.firstInEdge());
    nodes.remove(node);
    layouts.remove(node);
  }

  public void removeEdge(Edge edge) {
    edge.detach();
    edges.remove(edge);
    paths.remove(edge);
    labelBoxes.remove(edge);
  }

  /** Moves the edge to new end nodes; its geometry stays. */
  public void changeEdge(Edge edge, PortInsets source, PortInsets target) {
    edge.reconnect(source, target);
  }

  public NodeCursor nodes() {
    return new NodeCursor(nodes);
  }

  public EdgeCursor edges() {
    return new EdgeCursor(edges);
  }

  public NodeLayout getLayout(PortInsets node) {
    return layouts.get(node);
  }

  public double getWidth(PortInsets node) {
    return getLayout(node).getWidth();
  }

  public double getCenterY(PortInsets node) {
    NodeLayout layout = getLayout(node);
    return layout.getY() + layout.getHeight() / 2.0;
  }

  public PortLabelBox getCenter(PortInsets node) {
    NodeLayout layout = getLayout(node);
    return new PortLabelBox(layout.getX() + layout.getWidth() / 2.0, getCenterY(node));
  }

  /** The edge's bend points; changes to the returned path change the edge. */
  public PointPath getPath(Edge edge) {
    return paths.computeIfAbsent(edge, e -> new PointPath());
  }

  public void setPath(Edge edge, PointPath path) {
    paths.put(edge, path);
  }

  /** The box of the edge's label, or null when it has none. */
  public PortLabelBox getLabelBox(Edge edge) {
    return labelBoxes.get(edge);
  }

  public void setLabelBox(Edge edge, PortLabelBox box) {
    labelBoxes.put(edge, box);
  }

  /** The provider registered under the key, or null. */
  public DataProvider getDataProvider(Object key) {
    return providers.get(key);
  }

  public void addDataProvider(Object key, DataProvider provider) {
    providers.put(key, provider);
  }
}
