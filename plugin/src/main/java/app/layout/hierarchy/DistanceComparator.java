package app.layout.hierarchy;

import app.graph.Edge;
import app.graph.PortInsets;
import app.layout.LayoutGraph;
import app.util.SortOrder;
import java.util.Comparator;

/**
 * Comparator for edges that orders them by the graph's value for their target
 * nodes, highest first.
 */
class DistanceComparator implements Comparator,
    SortOrder
{

  public int compare(Object left, Object right)
  {
    PortInsets ln = ((Edge) left).target();
    PortInsets rn = ((Edge) right).target();
    LayoutGraph graph = ln.getGraph();
    // Higher target y sorts first. The gap is scaled by 100 and truncated, so gaps under 0.01
    // compare as equal. For example, 3.0 against 5.5 gives 250.
    return (int) (100.0 * (graph.getCenterY(rn) -
        graph.getCenterY(ln)));
  }
}
