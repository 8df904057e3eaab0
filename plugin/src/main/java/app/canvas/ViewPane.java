package app.canvas;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;

/**
 * A Swing view of a diagram: the world point at its centre is shown at the given zoom, the
 * diagram's node looks first and its drawables over them.
 */
public class ViewPane extends JComponent implements CanvasView, Canvas {
  private final List<Drawable> drawables = new ArrayList<>();
  private Diagram diagram;
  private double zoom = 1.0;
  private double centerX;
  private double centerY;

  /** Shows the diagram and registers this view with it. */
  public void setDiagram(Diagram diagram) {
    this.diagram = diagram;
    diagram.addView(this);
  }

  public Diagram getDiagram() {
    return diagram;
  }

  public void addDrawable(Drawable drawable) {
    drawables.add(drawable);
  }

  public void removeDrawable(Drawable drawable) {
    drawables.remove(drawable);
  }

  public List<Drawable> getDrawables() {
    return new ArrayList<>(drawables);
  }

  public double getZoom() {
    return zoom;
  }

  public void setZoom(double zoom) {
    this.zoom = zoom;
  }

  public void setCenter(double x, double y) {
    centerX = x;
    centerY = y;
  }

  public double toWorldX(int viewX) {
    return (viewX - getWidth() / 2.0) / zoom + centerX;
  }

  public double toWorldY(int viewY) {
    return (viewY - getHeight() / 2.0) / zoom + centerY;
  }

  public void refresh() {
    repaint();
  }

  /** Paints the diagram and the drawables into g, which is in view pixels. */
  public void paintContent(Graphics2D g) {
    Graphics2D world = (Graphics2D) g.create();
    world.translate(getWidth() / 2.0, getHeight() / 2.0);
    world.scale(zoom, zoom);
    world.translate(-centerX, -centerY);
    if (diagram != null) {
      for (Context item : diagram.items()) item.paint(world);
    }
    for (Drawable drawable : getDrawables()) drawable.paint(world);
    world.dispose();
  }

  protected void paintComponent(Graphics g) {
    paintContent((Graphics2D) g);
  }
}
