package app.canvas;

import app.base.PortInsets;
import app.layout.Graph;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A search for a path to a goal port along the edges of a graph. Its steps run from the last
 * added; a finished step is taken off. The search ends when pending holds the goal or no step is
 * left.
 */
class Session {
  final Graph graph;
  final PortInsets goal;
  final List pending = new ArrayList();
  final List steps = new ArrayList();
  final Set<PortInsets> visited = new HashSet<>();
  final Map<PortInsets, PortInsets> reachedFrom = new HashMap<>();

  Session(Graph graph, PortInsets goal) {
    this.graph = graph;
    this.goal = goal;
  }

  /** The ports from start to the goal, or an empty list when the goal is not reachable. */
  List<PortInsets> search(PortInsets start) {
    visited.add(start);
    steps.add(new CandidateFilter(this, start));
    while (pending.isEmpty() && !steps.isEmpty()) {
      Advancer last = (Advancer) steps.get(steps.size() - 1);
      if (last.advance()) steps.remove(last);
    }
    List<PortInsets> path = new ArrayList<>();
    if (start == goal) {
      path.add(start);
    } else if (!pending.isEmpty()) {
      for (PortInsets p = goal; p != null; p = reachedFrom.get(p)) path.add(p);
      Collections.reverse(path);
    }
    return path;
  }
}
