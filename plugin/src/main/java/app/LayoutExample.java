package app;

import app.base.EdgeIterator;
import app.base.PointPath;
import app.canvas.Diagram;
import app.canvas.Drawable;
import app.canvas.MagnifierViewMode;
import app.canvas.MutablePortState;
import app.canvas.PathPainter;
import app.canvas.PortConfigurationAdapter;
import app.canvas.PortNode;
import app.canvas.RealizerConfigs;
import app.canvas.ToolState;
import app.canvas.UpdateController;
import app.canvas.ViewPane;
import app.geom.PortLabelBox;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.NodeCursor;
import app.graph.PortInsets;
import app.layout.Bounds;
import app.layout.Graph;
import app.layout.LayoutGraph;
import app.layout.NodeLayout;
import app.layout.route.Route;
import app.layout.route.RouteOptions;
import app.layout.route.RouteStyle;
import app.layout.route.Router;
import app.layout.route.Routing;
import app.layout.route.Sides;
import app.layout.hierarchy.GroupingPlacer;
import app.layout.hierarchy.LayoutContext;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Example: places a small tree with the hierarchy placers, routes its edges around the nodes,
 * and paints it, with a magnifying lens, to a PNG (first argument, default layout-example.png).
 */
public final class LayoutExample {
  public static void main(String[] args) throws Exception {
    // A root with three subtrees and one hidden child.
    LayoutGraph tree = new LayoutGraph();
    Map<PortInsets, String> names = new LinkedHashMap<>();
    String[] spec = {"root 50 30", "a 30 30", "b 30 30", "c 50 30", "a1 30 10", "a2 30 10", "b1 50 30", "hidden 20 20"};
    PortInsets[] n = new PortInsets[spec.length];
    for (int i = 0; i < spec.length; i++) {
      String[] s = spec[i].split(" ");
      n[i] = tree.createNode();
      tree.getLayout(n[i]).setSize(Double.parseDouble(s[1]), Double.parseDouble(s[2]));
      names.put(n[i], s[0]);
    }
    int[][] links = {{0, 1}, {0, 2}, {0, 3}, {1, 4}, {1, 5}, {2, 6}, {0, 7}};
    for (int[] l : links) tree.createEdge(n[l[0]], n[l[1]]);
    DataMap hidden = new DataMap();
    hidden.set(n[7], Boolean.TRUE);
    tree.addDataProvider(GroupingPlacer.HIDDEN_KEY, hidden);

    new LayoutContext(tree, 20.0, 30).layout(n[0]);
    System.out.println("Placed nodes (x, y, width, height):");
    for (NodeCursor nc = tree.nodes(); nc.ok(); nc.next()) {
      NodeLayout l = tree.getLayout(nc.node());
      System.out.printf("  %-6s %5.0f %5.0f %4.0f %4.0f%n", names.get(nc.node()), l.getX(), l.getY(), l.getWidth(), l.getHeight());
    }

    // The visible part as a routing graph; every edge is routed, and a-a2 keeps its first segment.
    Graph graph = new Graph();
    Map<PortInsets, app.base.PortInsets> ports = new HashMap<>();
    for (PortInsets node : names.keySet()) {
      if (hidden.getBool(node)) continue;
      NodeLayout l = tree.getLayout(node);
      ports.put(node, graph.createPort(new Bounds(l.getX(), l.getY(), l.getWidth(), l.getHeight())));
    }
    Routing routing = new Routing(graph, new RouteStyle(1.0, 5.0));
    RouteOptions options = new RouteOptions(false, false, false);
    for (EdgeCursor ec = tree.edges(); ec.ok(); ec.next()) {
      Edge e = ec.edge();
      if (hidden.getBool(e.target())) continue;
      app.base.Edge edge = graph.createEdge(ports.get(e.source()), ports.get(e.target()));
      routing.setFixed(edge, true);
      if (e.target() == n[5]) {
        PortLabelBox from = graph.centerOf(edge.sourcePort());
        PortLabelBox to = graph.centerOf(edge.targetPort());
        PointPath old = new PointPath();
        old.add(from);
        old.add(new PortLabelBox(from.x - 30, from.y));
        old.add(new PortLabelBox(from.x - 30, to.y));
        old.add(to);
        graph.setPoints(edge, old);
        options.setSides(edge, new Sides(Arrays.asList(1, 2), null, null, null));
      }
    }
    List<Route> split = new Router(graph, routing).run(options);
    System.out.println("Edges split for routing: " + split.size() + " (" + split.get(0).edge() + " in "
        + split.get(0).pieces() + " pieces)");
    System.out.println("Routes:");
    for (EdgeIterator it = graph.edges(); it.hasNext(); it.advance()) {
      System.out.println("  " + it.next() + " " + graph.pointsOf(it.next()));
    }

    // Node looks from a named realizer configuration, moved into place by an animated update.
    RealizerConfigs configs = new RealizerConfigs();
    Map parts = configs.newMap();
    parts.put(b.Q.g2.class, (b.Q.g2) (state, g) -> {
      RoundRectangle2D shape = new RoundRectangle2D.Double(state.getX(), state.getY(), state.getWidth(), state.getHeight(), 8, 8);
      g.setColor(state.getFillColor());
      g.fill(shape);
      g.setColor(state.getLineColor());
      g.draw(shape);
    });
    configs.addConfig("rounded", parts);
    Diagram diagram = new Diagram();
    Map<Object, Point2D> placed = new HashMap<>();
    for (PortInsets node : ports.keySet()) {
      MutablePortState look = new MutablePortState();
      NodeLayout l = tree.getLayout(node);
      look.setSize(l.getWidth(), l.getHeight());
      look.setFillColor(new Color(200, 220, 255));
      configs.setConfig(look, "rounded");
      diagram.add(look);
      placed.put(look, new Point2D.Double(l.getX(), l.getY()));
    }
    ViewPane view = new ViewPane();
    view.setDiagram(diagram);
    view.setSize(440, 500);
    view.setZoom(2.0);
    view.setCenter(90, 115);
    new UpdateController(true).update(view, diagram, model -> () -> placed, true,
        result -> System.out.println("Update applied to " + result.getLayout().size() + " nodes"), null);

    // Routes with a path painter, and a port at each end with the port painter.
    Map portParts = new HashMap();
    portParts.put(b.Q.g2.class, (b.Q.g2) (state, g) -> {
      PortNode port = (PortNode) state.get("y.view.PortConfigurationAdapter.PORT");
      g.setColor(Color.DARK_GRAY);
      g.fill(new Ellipse2D.Double(port.getBounds().getX(), port.getBounds().getY(), 6, 6));
    });
    portParts.put(b.Q.Ho.class, (b.Q.Ho) (state, x, y) -> false);
    portParts.put(b.Q.w2.class, (b.Q.w2) (state, x1, y1, x2, y2, p) -> false);
    PortConfigurationAdapter portPainter = new PortConfigurationAdapter(portParts);
    PathPainter routes = (canvas, state, path, g) -> {
      g.setColor(Color.BLUE);
      g.draw(path);
    };
    view.addDrawable(new Drawable() {
      public void paint(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for (EdgeIterator it = graph.edges(); it.hasNext(); it.advance()) {
          GeneralPath path = new GeneralPath();
          List<Object> points = graph.pointsOf(it.next()).toList();
          for (int i = 0; i < points.size(); i++) {
            PortLabelBox p = (PortLabelBox) points.get(i);
            if (i == 0) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
            if (i == 0 || i == points.size() - 1) portPainter.paint(new PortNode(p.x - 3, p.y - 3, 6, 6, false), g);
          }
          routes.drawPath(view, new ToolState(), path, g);
        }
      }

      public Rectangle getBounds() {
        return new Rectangle(0, 0, 400, 400);
      }
    });

    // A lens over nodes a1 and a2; it shows from the second paint on.
    MagnifierViewMode lens = new MagnifierViewMode(view);
    lens.mouseMoved(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 0, 0, 270, 170, 0, false));
    BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_ARGB);
    for (int pass = 0; pass < 2; pass++) {
      Graphics2D g = image.createGraphics();
      g.setColor(Color.WHITE);
      g.fillRect(0, 0, image.getWidth(), image.getHeight());
      view.paintContent(g);
      g.dispose();
    }
    File out = new File(args.length > 0 ? args[0] : "layout-example.png");
    ImageIO.write(image, "png", out);
    System.out.println("Painted " + out);
  }
}
