package app.layout.route;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.base.Edge;
import app.base.EdgeMap;
import app.base.PointPath;
import app.base.PortInsets;
import app.geom.PortLabelBox;
import app.layout.Bounds;
import app.layout.Endpoint;
import app.layout.Graph;
import app.layout.Label;
import app.layout.Slot;
import app.layout.SlotMapper;
import app.geom.Transform;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class RouteTest {
  private final Graph graph = new Graph();
  private final Routing routing = new Routing(graph, new RouteStyle(1.0, 5.0));

  private static PointPath path(double... xy) {
    PointPath path = new PointPath();
    for (int i = 0; i < xy.length; i += 2) path.add(new PortLabelBox(xy[i], xy[i + 1]));
    return path;
  }

  private static boolean crosses(List<Object> points, Bounds b) {
    for (int i = 1; i < points.size(); i++) {
      PortLabelBox p = (PortLabelBox) points.get(i - 1);
      PortLabelBox q = (PortLabelBox) points.get(i);
      if (Math.max(p.x, q.x) > b.x() && Math.min(p.x, q.x) < b.x() + b.width()
          && Math.max(p.y, q.y) > b.y() && Math.min(p.y, q.y) < b.y() + b.height()) return true;
    }
    return false;
  }

  @Test
  void routesAnEdgeAroundAPortInItsWay() {
    PortInsets a = graph.createPort(new Bounds(0, 0, 20, 20));
    PortInsets b = graph.createPort(new Bounds(100, 0, 20, 20));
    Bounds wall = new Bounds(50, -20, 20, 60);
    graph.createPort(wall);
    Edge edge = graph.createEdge(a, b);
    routing.setFixed(edge, true);

    List<Route> split = new Router(graph, routing).run(new RouteOptions(false, false, false));

    List<Object> points = graph.pointsOf(edge).toList();
    assertTrue(split.isEmpty());
    assertEquals(new PortLabelBox(20, 10), points.get(0));
    assertEquals(new PortLabelBox(100, 10), points.get(points.size() - 1));
    assertFalse(crosses(points, wall), points.toString());
    for (int i = 1; i < points.size(); i++) {
      PortLabelBox p = (PortLabelBox) points.get(i - 1);
      PortLabelBox q = (PortLabelBox) points.get(i);
      assertTrue(p.x == q.x || p.y == q.y, "not orthogonal: " + points);
    }
  }

  @Test
  void reroutesOnlyThePickedSegmentsAndJoinsThePieces() {
    PortInsets a = graph.createPort(new Bounds(0, 0, 20, 20));
    PortInsets b = graph.createPort(new Bounds(100, 100, 20, 20));
    Edge edge = graph.createEdge(a, b);
    graph.setPoints(edge, path(10, 20, 10, 60, 50, 60, 50, 110, 100, 110));
    routing.setFixed(edge, true);
    RouteOptions options = new RouteOptions(false, false, false);
    options.setSides(edge, new Sides(Arrays.asList(2, 3), null, null, null));

    List<Route> split = new Router(graph, routing).run(options);

    assertEquals(1, split.size());
    assertEquals(2, split.get(0).pieces());
    assertEquals(2, graph.ports().size());
    List<Edge> edges = new ArrayList<>();
    for (app.base.EdgeIterator it = graph.edges(); it.hasNext(); it.advance()) edges.add(it.next());
    assertEquals(Arrays.asList(edge), edges);
    List<Object> points = graph.pointsOf(edge).toList();
    // The first two segments stay as they were; the rest is routed on from (50, 60).
    assertEquals(Arrays.asList(new PortLabelBox(10, 20), new PortLabelBox(10, 60), new PortLabelBox(50, 60)),
        points.subList(0, 3));
    assertEquals(new PortLabelBox(100, 110), points.get(points.size() - 1));
  }

  @Test
  void aLabelOfASplitEdgeStaysWhereItWas() {
    PortInsets a = graph.createPort(new Bounds(0, 0, 20, 20));
    PortInsets b = graph.createPort(new Bounds(100, 100, 20, 20));
    Edge edge = graph.createEdge(a, b);
    graph.setPoints(edge, path(10, 20, 10, 60, 50, 60, 50, 110, 100, 110));
    Slot slot = new Slot(new Label(0), new SlotMapper(), new Transform(5, -3), 0);
    graph.addSlot(edge, slot);
    routing.setFixed(edge, true);
    RouteOptions options = new RouteOptions(false, false, true);
    options.setSides(edge, new Sides(Arrays.asList(2, 3), null, new int[] {0}, null));

    new Router(graph, routing).run(options);

    assertEquals(15, slot.source().location().dx);
    assertEquals(17, slot.source().location().dy);
    assertEquals(5, slot.offset().dx);
    assertEquals(1, graph.stylesOf(edge).length);
  }

  @Test
  void anEdgeRoutedWholeKeepsTheSideItLeftBy() {
    PortInsets a = graph.createPort(new Bounds(0, 100, 20, 20));
    PortInsets b = graph.createPort(new Bounds(100, 100, 20, 20));
    Edge edge = graph.createEdge(a, b);
    graph.setPoints(edge, path(10, 100, 10, 50, 110, 50, 110, 100));
    routing.setFixed(edge, true);
    RouteOptions options = new RouteOptions(false, false, false);
    Endpoint[] ends = {Endpoint.FIRST, null, Endpoint.SECOND};
    options.setSides(edge, new Sides(Arrays.asList(0, 1, 2), ends, null, null));

    new Router(graph, routing).run(options);

    List<Object> points = graph.pointsOf(edge).toList();
    // The old path left the source by its top side, so the new one does too.
    assertEquals(new PortLabelBox(10, 100), points.get(0));
    assertEquals(new PortLabelBox(10, 95), points.get(1));
  }

  @Test
  void stepsOfGroupedEdgesAreAppliedAroundTheRoutingAndTakenBack() {
    PortInsets a = graph.createPort(new Bounds(0, 0, 20, 20));
    PortInsets b = graph.createPort(new Bounds(100, 0, 20, 20));
    Edge routed = graph.createEdge(a, b);
    Edge kept = graph.createEdge(b, a);
    routing.setFixed(routed, true);
    routing.setGroup(routed, "g");
    routing.setGroup(kept, "g");
    List<String> log = new ArrayList<>();
    ArrayList steps = new ArrayList();
    steps.add(new Step() {
      public void apply() {
        log.add("apply");
      }

      public void revert() {
        log.add("revert");
      }
    });
    EdgeMap map = new EdgeMap();
    map.put(kept, steps);
    graph.setProperty(RouteOptions.ROUTE_MAP, map);

    new Router(graph, routing).run(new RouteOptions(false, false, false));

    assertEquals(Arrays.asList("apply", "revert"), log);
    assertEquals(1, ((List) map.get(kept)).size());
  }

  @Test
  void simplifyingDropsStraightBendsEvenWithRoundingNoise() {
    PointPath points = path(0, 0, 1, 0, 2, 1e-9, 2, 1, 2, 3);
    RouteLayout.simplifyPath(points);
    assertEquals(path(0, 0, 2, 1e-9, 2, 3).toList(), points.toList());
  }
}
