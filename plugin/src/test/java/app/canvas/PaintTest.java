package app.canvas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class PaintTest {
  private static BufferedImage image(int w, int h) {
    BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, w, h);
    g.dispose();
    return image;
  }

  @Test
  void namedConfigurationsGiveNodesTheirPainter() {
    RealizerConfigs configs = new RealizerConfigs();
    Map parts = configs.newMap();
    b.Q.g2 painter = (state, g) -> {
      g.setColor(Color.RED);
      g.fillRect((int) state.getX(), (int) state.getY(), 2, 2);
    };
    parts.put(b.Q.g2.class, painter);
    int[] initialized = {0};
    parts.put(b.Q.cO.class, (b.Q.cO) state -> initialized[0]++);
    configs.addConfig("red", parts);
    assertSame(painter, configs.getConfig("red", b.Q.g2.class));
    assertNull(configs.getConfig("red", b.Q.Ho.class));
    assertNull(configs.getConfig("blue", b.Q.g2.class));

    MutablePortState look = new MutablePortState();
    look.setLocation(3, 3);
    configs.setConfig(look, "red");
    configs.setConfig(look, "red");
    assertEquals(1, initialized[0]);
    BufferedImage image = image(8, 8);
    Graphics2D g = image.createGraphics();
    look.paint(g);
    g.dispose();
    assertEquals(Color.RED.getRGB(), image.getRGB(4, 4));

    configs.removeConfig("red");
    assertFalse(configs.getConfigNames().contains("red"));
    assertThrows(IllegalArgumentException.class, () -> configs.setConfig(look, "red"));
  }

  @Test
  void portAdapterPaintsAndTestsPortsWithTheGivenParts() {
    Map parts = new HashMap();
    parts.put(b.Q.g2.class, (b.Q.g2) (state, g) -> {
      PortNode port = (PortNode) state.get("y.view.PortConfigurationAdapter.PORT");
      g.setColor(state.isHighlighted() ? Color.GREEN : Color.BLUE);
      g.fill(port.getBounds());
    });
    parts.put(b.Q.Ho.class, (b.Q.Ho) (state, x, y) -> x > 0);
    PortConfigurationAdapter adapter = new PortConfigurationAdapter(parts);
    assertTrue(parts.get(b.Q.QW.class) instanceof DefaultPortModel);

    PortNode port = new PortNode(2, 2, 3, 3, true);
    adapter.setHighlighted(true);
    BufferedImage image = image(8, 8);
    Graphics2D g = image.createGraphics();
    adapter.paint(port, g);
    g.dispose();
    assertEquals(Color.GREEN.getRGB(), image.getRGB(3, 3));
    assertTrue(adapter.contains(port, 1, 0));
    assertFalse(adapter.contains(port, -1, 0));
    assertThrows(IllegalStateException.class, () -> adapter.matches(port, 0, 0, 1, 1, new java.awt.geom.Point2D.Double()));
    assertThrows(IllegalStateException.class,
        () -> new PortConfigurationAdapter(new HashMap()).paint(port, image.createGraphics()));
  }

  @Test
  void portPainterDrawsTheFrameAndThenTheLabel() {
    BasePortPainter painter = new BasePortPainter();
    painter.frame = new java.awt.geom.Rectangle2D.Double(1, 1, 30, 20);
    painter.label = "p";
    BufferedImage image = image(40, 30);
    Graphics2D g = image.createGraphics();
    painter.paintAll(g);
    g.dispose();
    assertEquals(Color.BLACK.getRGB(), image.getRGB(1, 10));
    boolean labelInk = false;
    for (int x = 10; x < 22; x++) for (int y = 5; y < 18; y++) labelInk |= image.getRGB(x, y) != Color.WHITE.getRGB();
    assertTrue(labelInk);
  }

  @Test
  void magnifierShowsTheViewEnlargedInsideItsLensFromTheSecondPaint() {
    Diagram diagram = new Diagram();
    Context box = new Context();
    box.setSize(10, 10);
    box.setFillColor(Color.BLACK);
    diagram.add(box);
    ViewPane view = new ViewPane();
    view.setDiagram(diagram);
    view.setSize(300, 300);
    MagnifierViewMode mode = new MagnifierViewMode(view);
    mode.mouseMoved(new java.awt.event.MouseEvent(view, java.awt.event.MouseEvent.MOUSE_MOVED, 0, 0, 150, 150, 0, false));
    BufferedImage image = image(300, 300);
    Graphics2D g = image.createGraphics();
    view.paintContent(g);
    // World (15, 15) is beside the box: the first paint shows no lens.
    assertEquals(Color.WHITE.getRGB(), image.getRGB(165, 165));
    view.paintContent(g);
    g.dispose();
    // Twice as large in the lens, the box reaches world (20, 20); the lens' corners are clear.
    assertEquals(Color.BLACK.getRGB(), image.getRGB(165, 165));
    assertEquals(Color.WHITE.getRGB(), image.getRGB(60, 60));
    assertEquals(Color.BLACK.getRGB(), image.getRGB(150, 50));
  }

  @Test
  void fadeShiftsColourAndPlaceHalfWayAndRestoresThem() {
    Context look = new Context();
    look.setFillColor(new Color(200, 40, 128));
    look.setLocation(10, 10);
    StringBuilder heard = new StringBuilder();
    ColorFade fade = new ColorFade(look, 7, new FadeListener() {
      public void fadeStarted(Context view) {
        heard.append("start ");
      }

      public void fadeFinished(Context view) {
        heard.append("end");
      }
    });
    fade.init();
    fade.interpolate(0.5);
    assertEquals(new Color(150, 90, 178), look.getFillColor());
    assertEquals(15, look.getX());
    fade.interpolate(0.75);
    assertEquals(new Color(175, 65, 153), look.getFillColor());
    fade.finish();
    assertEquals(new Color(200, 40, 128), look.getFillColor());
    assertEquals(10, look.getX());
    assertEquals("start end", heard.toString());
  }
}
