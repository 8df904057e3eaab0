package app.layout.hierarchy;

import app.geom.PortLabelBox;
import app.graph.DataMap;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.PointPath;
import app.graph.PortInsets;
import app.layout.LayoutGraph;
import app.layout.NodeLayout;
import java.util.Comparator;

class NodeSortStep implements LayoutStep
{
  final ChildMapping childMappings;

  private final LayoutGraph layout;

  // layout root
  private final PortInsets root;

  private Edge pendingEdge;

  private final GroupingPlacer outer;

  NodeSortStep(
      final GroupingPlacer outer,
      LayoutGraph graph, final PortInsets node)
  {
    this.outer = outer;
    childMappings = new ChildMapping();
    layout = graph;
    root = node;
  }

  public void apply(DataMap coreMap,
                    DataMap childrenMap, DataMap orderMap)
  {
    PortInsets mapNode = layout.createNode();

    NodeLayout helperLayout =
        layout.getLayout(mapNode);

    // The helper node gets a 1 by 1 size at the origin.
    helperLayout.setSize(1.0, 1.0);
    helperLayout.setLocation(0.0, 0.0);

    childrenMap.set(mapNode, childMappings);

    // filter for hidden children
    DataProvider nodeFilter = layout.getDataProvider(
        GroupingPlacer.HIDDEN_KEY);
    if (root.outDegree() > 0)
    {
      Comparator comparator = (Comparator) orderMap.get(root);
      // The root gets a fixed order, and its former comparator moves to the helper node.
      orderMap.set(root, new FixedOrder(null));
      orderMap.set(mapNode, comparator);
      // move the visible children to the helper node, sorted if a comparator is given
      if (comparator != null)
      {
        EdgeList sort = new EdgeList();
        for (Edge adj = root.firstOutEdge(); adj != null;
             adj = adj.nextOutEdge())
        {
          if (nodeFilter == null ||
              !nodeFilter.getBool(adj.target()))
          {
            sort.add(adj);
          }
        }
        // Sorting before the move makes the edges reach the helper in comparator order.
        sort.sort(comparator);
        for (EdgeCursor ec = sort.edges(); ec
            .ok(); ec.next())
        {
          Edge adj = ec.edge();
          layout.changeEdge(adj,
              mapNode, adj.target());
        }
        // The root's remaining edges, those to hidden children, are sorted too.
        root.sortOutEdges(comparator);
      }
      else
      {
        // Without a comparator the visible edges move in their existing order.
        for (Edge adj = root.firstOutEdge(); adj != null; )
        {
          // get next edge before moving, as the edge list changes
          Edge next = adj.nextOutEdge();
          if (nodeFilter == null ||
              !nodeFilter.getBool(adj.target()))
          {
            layout.changeEdge(adj, mapNode, adj.target());
          }
          adj = next;
        }
      }

    }

    // The helper is kept only if it received at least one child. Otherwise pendingEdge stays null
    // and finish does nothing.
    if (mapNode.outDegree() > 0)
    {
      // connect the helper node to the root
      this.pendingEdge = layout.createEdge(root, mapNode);
      coreMap.set(mapNode, GroupingPlacer.placerOf(outer));
    }
    else
    {
      layout.removeNode(mapNode);
      // root without children
      coreMap.set(mapNode, GroupingPlacer.placerOf(outer));
    }
  }

  public void finish()
  {
    if (pendingEdge == null)
    {
      // root without children
      return;
    }

    PortInsets original = pendingEdge.target();
    PortLabelBox labelBox = layout.getLabelBox(pendingEdge);

    PointPath bends = layout
        .getPath(pendingEdge);
    // The helper's center becomes the last bend, so every restored edge passes through the
    // helper's position.
    bends.add(layout.getCenter(original));

    for (Edge edge = original.firstOutEdge(); edge != null; )
    {
      // get next edge before moving, as the edge list changes
      Edge next = edge.nextOutEdge();

      // move the edge back to the root
      layout.changeEdge(edge,
          root, edge.target());
      // The path starts with the helper edge's bends, followed by the moved edge's own bends.
      PointPath path = new PointPath(bends);

      // append the bends of the moved edge to those of the helper edge
      path.addAll(layout.getPath(edge));

      // set bends on original edge
      layout.setPath(edge, path);

      // copy the label box of the helper edge
      layout.setLabelBox(edge, labelBox);
      edge = next;
    }
    // remove the helper node
    layout.removeNode(original);
  }
}
