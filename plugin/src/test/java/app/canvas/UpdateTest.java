package app.canvas;

import static org.junit.jupiter.api.Assertions.assertEquals;

import b.Q.b.Hierarchy;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class UpdateTest {
  @Test
  void updatesMoveTheNodesAtOnceOrAnimatedAndThenNotify() {
    Diagram diagram = new Diagram();
    Context a = new Context();
    Context b = new Context();
    diagram.add(a);
    diagram.add(b);
    ViewPane view = new ViewPane();
    Map<Object, Point2D> target = new HashMap<>();
    target.put(a, new Point2D.Double(30, 40));
    target.put(b, new Point2D.Double(0, 0));
    List<String> heard = new ArrayList<>();
    List<Double> seen = new ArrayList<>();
    UpdateController controller = new UpdateController(true);
    controller.addService(b.Q.y.k.class, (b.Q.y.k) v -> heard.add("attached"));
    controller.update(view, diagram, model -> () -> target, true,
        result -> {
          heard.add("updated");
          seen.add(a.getX());
        }, () -> heard.add("done"));
    assertEquals(Arrays.asList("attached", "updated", "done"), heard);
    assertEquals(Arrays.asList(30.0), seen);
    assertEquals(40, a.getY());

    target.put(a, new Point2D.Double(5, 6));
    new UpdateController(false).update(view, diagram, model -> () -> target, false, null, () -> heard.add("again"));
    assertEquals(5, a.getX());
    assertEquals("again", heard.get(3));
  }

  @Test
  void traversalsVisitOneElementPerRunInTheirOrder() {
    Diagram model = new Diagram();
    Context[] items = {new Context(), new Context(), new Context()};
    for (Context c : items) model.add(c);
    Hierarchy tree = new Hierarchy();
    tree.addChild(items[0], items[2]);
    tree.addChild(items[2], items[1]);

    assertEquals(Arrays.asList(items[0], items[2], items[1]), drain(new IteratorCursor(model, tree, 4, true)));
    assertEquals(Arrays.asList(items[1], items[2], items[0]), drain(new IteratorCursor(model, tree, 4, false)));
    assertEquals(Arrays.asList(items[2], items[1], items[0]), drain(new IteratorCursor(model, 4, false)));
    assertEquals(Arrays.asList(items[0], items[1], items[2]), drain(new SortedIterationTask(model, 4, true)));
    assertEquals(Arrays.asList(items[2], items[1], items[0]), drain(new SortedIterationTask(model, 4, false)));
  }

  private static List<Object> drain(TraversalTask task) {
    List<Object> order = new ArrayList<>();
    for (task.run(); !task.queue.isEmpty(); task.run()) {
      TaggedValue value = task.queue.remove();
      assertEquals(4, value.kind);
      order.add(value.payload);
    }
    return order;
  }
}
