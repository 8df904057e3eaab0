package app.layout.route;

import app.base.Edge;
import app.base.EdgeIterator;
import app.base.EdgeView;
import app.base.PointPath;
import app.base.PortInsets;
import app.base.StyleMap;
import app.geom.PortLabelBox;
import app.layout.Bounds;
import app.layout.Graph;
import app.layout.Stroke;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Routes the edges of a graph orthogonally around its ports. Edges whose picked segments are to be
 * rerouted are split by a {@link RouteLayout} first, and joined again afterwards.
 */
public class Router {
  private final Graph graph;
  private final Routing routing;
  private final RouteLayout step = new RouteLayout();

  public Router(Graph graph, Routing routing) {
    this.graph = graph;
    this.routing = routing;
    step.host = this;
  }

  Graph graph() {
    return graph;
  }

  Routing routing() {
    return routing;
  }

  /**
   * Routes every edge that is marked routed; returns the edges that were split into pieces.
   */
  public List<Route> run(RouteOptions options) {
    ArrayList routes = RouteLayout.createRoutes(graph, options, routing, new StyleMap());
    Set<Edge> split = new HashSet<>();
    for (Object route : routes) split.add(((Route) route).edge);
    for (EdgeIterator it = new EdgeView(graph.edges()).iterator(); it.hasNext(); it.advance()) {
      Edge edge = it.next();
      if (routing.isRouted(edge) && !split.contains(edge)) {
        LayoutContext context = new LayoutContext(this, edge);
        step.buildRoutes(context);
        graph.setPoints(edge, route(edge));
        step.undo(context);
      }
    }
    RouteLayout.layoutRoutes(graph, routing, routes);
    RouteLayout.unhighlight(routing, routes);
    return routes;
  }

  /**
   * An orthogonal path that leaves the source port by its side, a gap away from it, and enters the
   * target port the same way; in between, the fewest bends that keep a gap to every port. Sides
   * come from the route constraints of the ends, else each end faces the other port.
   */
  PointPath route(Edge edge) {
    Bounds from = graph.boundsOf(edge.sourcePort());
    Bounds to = graph.boundsOf(edge.targetPort());
    double gap = routing.anchorOf(edge).style().gap();
    int exit = sideOf(routing.routeOf(edge, true));
    int entry = sideOf(routing.routeOf(edge, false));
    if (exit == 0) exit = sideToward(from, to);
    if (entry == 0) entry = sideToward(to, from);
    PortLabelBox start = sidePoint(from, exit);
    PortLabelBox end = sidePoint(to, entry);
    PortLabelBox out = away(start, exit, gap);
    PortLabelBox in = away(end, entry, gap);
    List<List<PortLabelBox>> middles = new ArrayList<>();
    middles.add(List.of(new PortLabelBox(out.x, in.y)));
    middles.add(List.of(new PortLabelBox(in.x, out.y)));
    List<Double> xs = new ArrayList<>();
    List<Double> ys = new ArrayList<>();
    xs.add((out.x + in.x) / 2);
    ys.add((out.y + in.y) / 2);
    for (PortInsets port : graph.ports()) {
      Bounds b = graph.boundsOf(port);
      xs.add(b.x() - gap);
      xs.add(b.x() + b.width() + gap);
      ys.add(b.y() - gap);
      ys.add(b.y() + b.height() + gap);
    }
    double midX = xs.get(0);
    double midY = ys.get(0);
    xs.sort((a, b) -> Double.compare(Math.abs(a - midX), Math.abs(b - midX)));
    ys.sort((a, b) -> Double.compare(Math.abs(a - midY), Math.abs(b - midY)));
    for (int i = 0; i < xs.size(); i++) {
      middles.add(List.of(new PortLabelBox(xs.get(i), out.y), new PortLabelBox(xs.get(i), in.y)));
      middles.add(List.of(new PortLabelBox(out.x, ys.get(i)), new PortLabelBox(in.x, ys.get(i))));
    }
    List<PortLabelBox> best = null;
    for (List<PortLabelBox> middle : middles) {
      List<PortLabelBox> path = new ArrayList<>();
      path.add(out);
      path.addAll(middle);
      path.add(in);
      if (best == null) best = path;
      if (isFree(path, gap)) {
        best = path;
        break;
      }
    }
    PointPath points = new PointPath();
    points.add(start);
    for (PortLabelBox p : best) points.add(p);
    points.add(end);
    points.compact();
    RouteLayout.simplifyPath(points);
    return points;
  }

  /** The first single side that the constraints name, or 0. */
  private static int sideOf(Collection constraints) {
    if (constraints != null) {
      for (Object c : constraints) {
        int side = ((Stroke) c).side;
        if (side == 1 || side == 2 || side == 4 || side == 8) return side;
      }
    }
    return 0;
  }

  /** The side of box a that faces box b most. */
  private static int sideToward(Bounds a, Bounds b) {
    double dx = b.centerX() - a.centerX();
    double dy = b.centerY() - a.centerY();
    return Math.abs(dy) >= Math.abs(dx) ? (dy >= 0 ? 2 : 1) : (dx >= 0 ? 4 : 8);
  }

  private static PortLabelBox away(PortLabelBox p, int side, double gap) {
    switch (side) {
      case 1: return new PortLabelBox(p.x, p.y - gap);
      case 2: return new PortLabelBox(p.x, p.y + gap);
      case 4: return new PortLabelBox(p.x + gap, p.y);
      default: return new PortLabelBox(p.x - gap, p.y);
    }
  }

  /** The middle of the given side of the box. */
  private static PortLabelBox sidePoint(Bounds b, int side) {
    switch (side) {
      case 1: return new PortLabelBox(b.centerX(), b.y());
      case 2: return new PortLabelBox(b.centerX(), b.y() + b.height());
      case 4: return new PortLabelBox(b.x() + b.width(), b.centerY());
      default: return new PortLabelBox(b.x(), b.centerY());
    }
  }

  /** True when no segment runs into a port widened by the gap; ports of no size are passed over. */
  private boolean isFree(List<PortLabelBox> path, double gap) {
    for (PortInsets port : graph.ports()) {
      Bounds b = graph.boundsOf(port);
      if (b.width() == 0.0) continue;
      for (int i = 1; i < path.size(); i++) {
        PortLabelBox p = path.get(i - 1);
        PortLabelBox q = path.get(i);
        if (Math.max(p.x, q.x) > b.x() - gap && Math.min(p.x, q.x) < b.x() + b.width() + gap
            && Math.max(p.y, q.y) > b.y() - gap && Math.min(p.y, q.y) < b.y() + b.height() + gap) {
          return false;
        }
      }
    }
    return true;
  }
}
