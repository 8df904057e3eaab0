package app.layout.hierarchy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.PortLabelBox;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.PointPath;
import app.graph.PortInsets;
import app.layout.LayoutGraph;
import app.layout.NodeLayout;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class HierarchyTest {
  private final LayoutGraph graph = new LayoutGraph();

  private PortInsets node(double w, double h) {
    PortInsets n = graph.createNode();
    graph.getLayout(n).setSize(w, h);
    return n;
  }

  private static Rectangle2D box(LayoutGraph g, PortInsets n) {
    NodeLayout l = g.getLayout(n);
    return new Rectangle2D.Double(l.getX(), l.getY(), l.getWidth(), l.getHeight());
  }

  @Test
  void placesATreeWithSubtreesAndAHiddenNode() {
    PortInsets root = node(20, 10);
    PortInsets a = node(20, 10);
    PortInsets b = node(10, 10);
    PortInsets a1 = node(10, 10);
    PortInsets a2 = node(10, 20);
    PortInsets b1 = node(30, 10);
    PortInsets hidden = node(10, 10);
    graph.getLayout(hidden).setLocation(500, 500);
    PortInsets hiddenOfB = node(10, 10);
    graph.getLayout(hiddenOfB).setLocation(500, 600);
    graph.createEdge(root, a);
    graph.createEdge(root, b);
    graph.createEdge(a, a1);
    graph.createEdge(a, a2);
    graph.createEdge(b, hiddenOfB);
    graph.createEdge(b, b1);
    Edge toHidden = graph.createEdge(root, hidden);
    graph.getPath(toHidden).add(new PortLabelBox(1, 1));
    DataMap hiddenNodes = new DataMap();
    hiddenNodes.set(hidden, Boolean.TRUE);
    hiddenNodes.set(hiddenOfB, Boolean.TRUE);
    graph.addDataProvider(GroupingPlacer.HIDDEN_KEY, hiddenNodes);

    new LayoutContext(graph, 10, 20).layout(root);

    // Children below their parent, indented by its width; b has one visible child, right below it.
    assertEquals(new Rectangle2D.Double(0, 0, 20, 10), box(graph, root));
    assertEquals(20, box(graph, a).getX());
    assertEquals(10, box(graph, a).getY());
    assertEquals(40, box(graph, a1).getX());
    assertEquals(box(graph, b).getX(), box(graph, b1).getX());
    assertEquals(box(graph, b).getMaxY(), box(graph, b1).getY());
    List<PortInsets> visible = Arrays.asList(root, a, b, a1, a2, b1);
    for (PortInsets p : visible) {
      for (PortInsets q : visible) {
        assertTrue(p == q || !box(graph, p).intersects(box(graph, q)), p + " overlaps " + q);
      }
    }
    assertEquals(500, box(graph, hidden).getX());
    assertTrue(graph.getPath(toHidden).isEmpty());
  }

  @Test
  void aTreeTooLargeForTheGridIsRefused() {
    PortInsets root = node(100, 100);
    graph.createEdge(root, node(100, 100));
    assertThrows(IllegalStateException.class, () -> new LayoutContext(graph, 10, 15).layout(root));
  }

  @Test
  void compactorClaimsEachWidthWithTheLeastHeight() {
    PortInsets root = node(10, 10);
    PortInsets c1 = node(10, 10);
    PortInsets c2 = node(20, 10);
    graph.createEdge(root, c1);
    graph.createEdge(root, c2);
    LayoutContext context = new LayoutContext(graph, 10, 6);
    for (PortInsets leaf : new PortInsets[] {c1, c2}) {
      int w = (int) graph.getWidth(leaf) / 10;
      for (int x = w; x < 6; x++) context.getPosition(leaf).set(x, 1);
      for (int y = 1; y < 6; y++) context.getParentPosition(leaf).set(y, w);
    }
    context.setCoord(root, new app.geom.Coord(1, 1));
    new TreeCompactor().place(root, context.getParentPosition(root), context.getPosition(root),
        context.getSegments(root), context);
    // The children stacked beside the root need 3 cells in width and 3 in height.
    assertEquals(Integer.MAX_VALUE, context.getPosition(root).get(2));
    assertEquals(3, context.getPosition(root).get(3));
    assertEquals(3, context.getParentPosition(root).get(3));
    assertEquals(1, context.getSegments(root)[0].get(3));
    // The scheduled comparator put the taller subtree first; equal heights keep their order.
    assertSame(c1, root.firstOutEdge().target());
  }

  @Test
  void midpointPlacerCountsTheWidestPairOfChildren() {
    PortInsets root = node(10, 10);
    PortInsets[] children = {node(10, 10), node(10, 10), node(20, 10), node(30, 10)};
    LayoutContext context = new LayoutContext(graph, 10, 10);
    context.setCoord(root, new app.geom.Coord(1, 1));
    for (PortInsets c : children) {
      graph.createEdge(root, c);
      context.setCoord(c, new app.geom.Coord(graph.getWidth(c) / 10, 1));
    }
    new MidpointPlacer().place(root, context.getParentPosition(root), context.getPosition(root),
        context.getSegments(root), context);
    // Two rows of two: the second pair is 5 cells wide, and two rows under the root make 3.
    assertEquals(Integer.MAX_VALUE, context.getPosition(root).get(4));
    assertEquals(3, context.getPosition(root).get(5));
  }

  @Test
  void subtreeMoverLeavesTheGraphAsItFoundIt() {
    PortInsets root = node(10, 10);
    PortInsets shown = node(10, 10);
    PortInsets hidden = node(10, 10);
    graph.createEdge(root, shown);
    graph.createEdge(root, hidden);
    DataMap hiddenNodes = new DataMap();
    hiddenNodes.set(hidden, Boolean.TRUE);
    graph.addDataProvider(GroupingPlacer.HIDDEN_KEY, hiddenNodes);
    LayoutContext context = new LayoutContext(graph, 10, 8);
    for (PortInsets leaf : new PortInsets[] {shown, hidden}) {
      for (int x = 1; x < 8; x++) context.getPosition(leaf).set(x, 1);
      for (int y = 1; y < 8; y++) context.getParentPosition(leaf).set(y, 1);
    }
    context.setCoord(root, new app.geom.Coord(1, 1));
    new SubtreeMover().place(root, context.getParentPosition(root), context.getPosition(root),
        context.getSegments(root), context);
    assertEquals(2, root.outDegree());
    assertSame(root, shown.firstInEdge().source());
    int nodes = 0;
    for (app.graph.NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) nodes++;
    assertEquals(3, nodes);
    // The shown child and the hidden one, each a cell, fit beside the root in two by two cells.
    assertEquals(Integer.MAX_VALUE, context.getPosition(root).get(1));
    assertEquals(2, context.getPosition(root).get(2));
  }

  @Test
  void nodeSortStepGroupsVisibleChildrenAndRestoresThemWithBends() {
    PortInsets root = node(10, 10);
    PortInsets low = node(10, 10);
    PortInsets high = node(10, 10);
    PortInsets hidden = node(10, 10);
    graph.getLayout(low).setLocation(0, 50);
    graph.getLayout(high).setLocation(0, 90);
    Edge toLow = graph.createEdge(root, low);
    graph.createEdge(root, high);
    graph.createEdge(root, hidden);
    DataMap hiddenNodes = new DataMap();
    hiddenNodes.set(hidden, Boolean.TRUE);
    graph.addDataProvider(GroupingPlacer.HIDDEN_KEY, hiddenNodes);
    DataMap core = new DataMap();
    DataMap children = new DataMap();
    DataMap order = new DataMap();
    order.set(root, new DistanceComparator());
    ChildPlacer inner = (placer, layout, n) -> null;
    LayoutStep step = new GroupingPlacer(inner).createStep(new BoxPlacer(), graph, root);

    step.apply(core, children, order);
    PortInsets helper = root.firstOutEdge().target() == hidden ? root.firstOutEdge().nextOutEdge().target()
        : root.firstOutEdge().target();
    assertEquals(2, root.outDegree());
    assertSame(high, helper.firstOutEdge().target());
    assertSame(inner, core.get(helper));
    assertTrue(children.get(helper) instanceof ChildMapping);

    graph.getLayout(helper).setLocation(20, 20);
    step.finish();
    assertEquals(3, root.outDegree());
    assertSame(root, low.firstInEdge().source());
    PointPath bends = graph.getPath(toLow);
    assertEquals(Arrays.asList(new PortLabelBox(20.5, 20.5)), bends.toList());
  }

  @Test
  void placerStoresAPriorityForEachDirectChildOnly() {
    PortInsets root = node(10, 10);
    PortInsets child = node(20, 10);
    PortInsets grandchild = node(30, 10);
    graph.createEdge(root, child);
    graph.createEdge(child, grandchild);
    AbstractPlacer placer = new AbstractPlacer() {
      protected byte computePriority(PortInsets n) {
        return (byte) (layout.getWidth(n) / 10);
      }

      protected Placement placeNode(PortInsets n, byte dir) {
        return leftPlacement(n);
      }
    };
    DataMap priorities = new DataMap();
    placer.placeAll(root, priorities);
    assertEquals(2, priorities.getInt(child));
    assertNull(priorities.get(grandchild));
    DataMap left = new DataMap();
    Placement placement = new Placement();
    left.set(root, placement);
    assertSame(placement, placer.run(new DataMap(), left, graph, root, (byte) 0));
    assertNull(placer.layout);
  }

  @Test
  void alignersMoveTheBoxAgainstTheBoundsOfTheOthers() {
    BalloonNode right = new BalloonNode(new Rectangle2D.Double(10, 0, 10, 10), new Rectangle2D.Double(10, 0, 10, 10));
    BalloonNode left = new BalloonNode(new Rectangle2D.Double(0, 0, 5, 10), new Rectangle2D.Double(0, 0, 5, 10));
    BalloonNode moved = new BalloonNode(new Rectangle2D.Double(100, 50, 4, 4), new Rectangle2D.Double(100, 50, 6, 8));
    List others = Arrays.asList(right, left);
    Alignment.rightAligner.alignList(moved, others, 0);
    assertEquals(20, moved.getBox().getMaxX());
    Alignment.leftAligner.alignList(moved, others, 0);
    assertEquals(0, moved.getBox().getMinX());
    Alignment.spreadAligner.alignList(moved, others, 3);
    assertEquals(23, moved.getBox().getMinX());
    Alignment.topAligner.alignList(moved, others, 0);
    assertEquals(0, moved.getBox().getMinY());
    Alignment.justifyAligner.alignList(moved, others, 0);
    assertEquals(20, moved.getBox().getMaxX());
    assertEquals(14, moved.getMinX());
  }
}
