package app.canvas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.base.Edge;
import app.base.PortInsets;
import app.geom.PortLabelBox;
import app.layout.Bounds;
import app.layout.Graph;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.JComponent;
import javax.swing.JPanel;
import org.junit.jupiter.api.Test;

class InteractionTest {
  @Test
  void snappersPinThePointKeepTheOffsetOrFollowTheLine() {
    PortLabelBox fixed = new PortLabelBox(4, 7);
    PointSnapper pin = new PointSnapper(new Tool(), fixed, null);
    Point2D.Double result = new Point2D.Double(100, 100);
    assertEquals(3, pin.adjustPoint(new PortLabelBox(1, 1), result, (byte) 0));
    assertEquals(new Point2D.Double(4, 7), result);
    assertTrue(pin.matches(null, new PortLabelBox(4, 7), (byte) 0));

    ComparableNode low = new ComparableNode(1.0, null, null);
    ComparableNode high = new ComparableNode(2.0, null, null);
    assertTrue(low.compareTo(high) < 0);
    OffsetSnapper snapper = (OffsetSnapper) low.createSnapper(true);
    assertSame(low, OffsetSnapper.getOwner(snapper));
    OffsetSnap snap = (OffsetSnap) snapper.snapTo(new Element(new PortLabelBox(10, 3)), new PortLabelBox(15, 8));
    assertEquals(5, snap.offsetX);
    assertEquals(5, snap.offsetY);

    LineSnapHost host = new LineSnapHost(new SnapAnchor(10, 50), new SnapAnchor(10, 0));
    FixedLineSnapper line = new FixedLineSnapper(host, 0, null, false, 1, null, new SnapLine(Color.RED));
    Drawable shown = line.snapTo(new Element(new PortLabelBox(0, 0)), new PortLabelBox(3, 4));
    assertEquals(new Rectangle(9, 0, 8, 58), shown.getBounds());
  }

  @Test
  void hitFinderGivesAnchorsOnTheNodeAndTheirPoints() {
    Context look = new Context();
    look.setLocation(10, 10);
    look.setSize(20, 10);
    Node node = new Node(look);
    AnchorPoint anchor = (AnchorPoint) node.findTarget(look, new PortLabelBox(15, 12));
    assertSame(node, anchor.getNode());
    assertEquals(5, anchor.offsetX);
    look.setLocation(100, 100);
    assertEquals(new PortLabelBox(105, 102), node.findPoint(null, anchor));
    assertNull(node.findTarget(look, new PortLabelBox(15, 12)));
    assertNull(new Node(look).findPoint(null, anchor));
  }

  @Test
  void selectionCyclesThroughTheTargetsBothWays() {
    ToolState state = new ToolState();
    Target a = new Target() { };
    Target b = new Target() { };
    state.addAll(Arrays.asList(a, b));
    SelectionState selection = new SelectionState(state);
    assertSame(a, selection.currentTarget());
    selection.activate();
    assertSame(b, selection.currentTarget());
    selection.activate();
    assertSame(a, selection.currentTarget());
    selection.release();
    assertSame(b, selection.currentTarget());
  }

  @Test
  void mouseEventsReachTheTargetOnlyInsideTheRegion() {
    ViewPane view = new ViewPane();
    view.setSize(100, 100);
    view.setCenter(50, 50);
    JComponent target = new JPanel();
    target.setSize(200, 200);
    List<Point2D> got = new ArrayList<>();
    target.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        got.add(e.getPoint());
      }
    });
    CursorMouseHandler handler = new CursorMouseHandler(view, new ClipRegion(new Rectangle2D.Double(0, 0, 50, 50)), target);
    handler.mousePressed(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 20, 1, false));
    handler.mousePressed(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, 70, 20, 1, false));
    assertEquals(Arrays.asList(new java.awt.Point(40, 80)), got);
  }

  @Test
  void searchFindsAPathAlongTheEdges() {
    Graph graph = new Graph();
    PortInsets[] p = new PortInsets[5];
    for (int i = 0; i < p.length; i++) p[i] = graph.createPort(new Bounds(0, 0, 1, 1));
    graph.createEdge(p[0], p[1]);
    graph.createEdge(p[1], p[0]);
    graph.createEdge(p[0], p[2]);
    graph.createEdge(p[2], p[3]);
    assertEquals(Arrays.asList(p[0], p[2], p[3]), new Session(graph, p[3]).search(p[0]));
    assertEquals(Arrays.asList(), new Session(graph, p[4]).search(p[0]));
  }

  @Test
  void pairCollectorSelectsEdgesOneLayerDown() {
    Graph graph = new Graph();
    PortInsets s = graph.createPort(new Bounds(0, 0, 1, 1));
    PortInsets a = graph.createPort(new Bounds(0, 0, 1, 1));
    PortInsets b = graph.createPort(new Bounds(0, 0, 1, 1));
    PortInsets c = graph.createPort(new Bounds(0, 0, 1, 1));
    graph.createEdge(s, a);
    graph.createEdge(s, b);
    graph.createEdge(a, c);
    Edge down = graph.createEdge(b, c);
    graph.createEdge(c, b);
    graph.createEdge(a, b);
    Set<Object> known = new HashSet<>();
    Set<Object> selected = new HashSet<>();
    PairListener.walk(graph, Arrays.asList(s), new PairCollector(known, selected));
    assertEquals(new HashSet<>(Arrays.asList(s, a, b, c)), known);
    assertEquals(new HashSet<>(Arrays.asList(down)), selected);
  }
}
