package app.canvas;

import app.base.Edge;
import app.base.EdgeIterator;
import app.base.PortInsets;
import app.layout.Graph;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Hears a breadth-first walk of a graph, layer by layer.
 */
interface PairListener {
  void onBegin(int layer);

  /** Called at the end of a layer; false stops the walk. */
  boolean flushPairs(int layer);

  /** An edge to a port that was reached before. */
  void recordPair(PortInsets source, Edge edge, PortInsets target, int layer);

  /** An edge to a port reached for the first time, in this layer; false leaves the port out. */
  boolean addLink(PortInsets source, Edge edge, PortInsets target, int layer);

  void addNode(PortInsets start);

  /**
   * Walks the graph from the starts along its edges: layer 1 holds the ports one edge away, and
   * so on.
   */
  static void walk(Graph graph, Collection<PortInsets> starts, PairListener listener) {
    Set<PortInsets> reached = new HashSet<>(starts);
    List<PortInsets> frontier = new ArrayList<>(starts);
    for (PortInsets start : starts) listener.addNode(start);
    for (int layer = 1; !frontier.isEmpty(); layer++) {
      listener.onBegin(layer);
      List<PortInsets> next = new ArrayList<>();
      for (PortInsets source : frontier) {
        for (EdgeIterator it = graph.edges(); it.hasNext(); it.advance()) {
          Edge edge = it.next();
          if (edge.sourcePort() != source) continue;
          PortInsets target = edge.targetPort();
          if (reached.contains(target)) {
            listener.recordPair(source, edge, target, layer);
          } else if (listener.addLink(source, edge, target, layer)) {
            reached.add(target);
            next.add(target);
          }
        }
      }
      if (!listener.flushPairs(layer)) return;
      frontier = next;
    }
  }
}
