package app.canvas;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * Visualization of a magnifier.
 */
class MagnifierView implements Drawable {
  /**
   * The alpha byte is zero, so this is fully transparent white in ARGB images.
   */
  private static final int WHITE = 0x00ffffff;

  private app.geom.PortLabelBox center;
  private int radius;
  private double scale;
  private ViewPane view;
  private BufferedImage image;
  private boolean firstPass;

  final private MagnifierViewMode host;

  app.base.ObjectStack history;

  /**
   * Defaults are 2x magnification, radius 100 and the origin as center.
   */
  MagnifierView(final MagnifierViewMode host, final ViewPane view) {
    super();

    this.host = host;

    this.firstPass = true;
    this.history = new app.base.ObjectStack();
    scale = 2;
    radius = 100;
    center = app.geom.PortLabelBox.ORIGIN;
    this.view = view;
  }

  public void paint(Graphics2D g) {
    // firstPass toggles on every call, so only every second paint draws the lens.
    if (firstPass) {
      // The first pass only re-registers this drawable with the host view;
      // the lens is painted on the following pass.
      host.editorView.addDrawable(this);
      host.editorView.removeDrawable(this);

      firstPass = false;
      return;
    } else {
      firstPass = true;
    }

    // A copy is used so clip and transform changes never reach the caller's context; it is
    // disposed on each path below.
    final Graphics2D ourGraphics = (Graphics2D) g.create();
    final Rectangle2D lensBounds = getLensFrame();
    final Shape lensFrame = new Ellipse2D.Double();
    final Shape oldClip;
    final AffineTransform oldTransform;
    final double viewScale;
    final double hostZoom;

    ((Ellipse2D) lensFrame).setFrame(lensBounds);

    hostZoom = host.editorView.getZoom();
    // At scale 2 and host zoom 1.5, the buffer is rendered at 3.
    viewScale = scale * hostZoom;

    // Without magnification only the border is drawn.
    if (scale == 1.0) {
      ourGraphics.setColor(Color.BLACK);
      ourGraphics.setStroke(new BasicStroke((float) (1.5 * (1.0 / hostZoom))));
      ourGraphics.draw(lensFrame);
      ourGraphics.dispose();

      return;
    }

    oldClip = ourGraphics.getClip();
    oldTransform = ourGraphics.getTransform();

    // If this client property is present, the lens is painted directly under a clip instead of
    // through the buffer.
    if (host.editorView.getClientProperty("MagnifierViewMode.noDoubleBuffering") != null) {
      // Operate within lens' circle.
      ourGraphics.clip(lensFrame);
      ourGraphics.translate(lensBounds.getX(), lensBounds.getY());

      drawLens(ourGraphics);
    } else {
      final int imageDiameter;

      final int imageCenter;
      final Graphics2D imageGraphics;

      ourGraphics.translate(lensBounds.getX(), lensBounds.getY());

      // The buffer is in device pixels: radius 100 gives a 200 by 200 image.
      imageDiameter = radius * 2;
      imageCenter = radius;

      // Create a new image if there is none of sufficient size.
      if (image == null || image.getWidth() < imageDiameter
          || image.getHeight() < imageDiameter) {
        image = createBuffer(ourGraphics, imageDiameter, imageDiameter);
      }

      // The magnified image is composed within a buffering image,
      // then clipped and scaled back to the on-screen buffer.
      imageGraphics = image.createGraphics();
      imageGraphics.addRenderingHints(ourGraphics.getRenderingHints());
      // The clip keeps painting inside the square when a larger image is reused.
      imageGraphics.setClip(0, 0, imageDiameter, imageDiameter);

      // Drawables are added here and removed by drainStack, so the lens view holds them only
      // during this paint.
      collectOthers();
      final Diagram layer = host.getDiagram();

      view.setDiagram(layer);
      view.setSize(imageDiameter, imageDiameter);
      view.setZoom(viewScale);
      view.setCenter(center.x, center.y);
      view.paintContent(imageGraphics);

      layer.removeView(view);

      drainStack();
      imageGraphics.dispose();

      // Make the pixels outside the lens' circle transparent.
      final int radiusSquared = radius * radius;

      // Outside pixels become transparent; at a column's first inside pixel, y jumps to its
      // mirror. With radius 100 at x 100, y 0 is inside and jumps to 200, ending the column.
      for (int x = 0; x < imageDiameter; x++) {
        for (int y = 0; y < imageDiameter; y++) {
          final int dx = x - imageCenter;
          final int dy = y - imageCenter;
          final int distanceSquared = dx * dx + dy * dy;

          if (distanceSquared > radiusSquared) {
            image.setRGB(x, y, WHITE);
          } else {
            // Skip the inside of the circle up to the mirrored position.
            y = Math.max(y, imageDiameter - y);
          }
        }
      }

      // Undo the host view's zoom for the buffered image.
      ourGraphics.scale(1.0 / hostZoom, 1.0 / hostZoom);
      ourGraphics.drawImage(image, 0, 0, imageDiameter, imageDiameter, 0, 0,
          imageDiameter, imageDiameter, null);
    }

    // Restored so the border is drawn in host coordinates and not clipped to the lens.
    ourGraphics.setTransform(oldTransform);
    ourGraphics.setClip(oldClip);

    // Draw circular border.
    ourGraphics.setColor(Color.BLACK);
    // The width is divided by zoom to keep about 1.5 device pixels; at zoom 3 the stroke is 0.5.
    ourGraphics.setStroke(new BasicStroke((float) (1.5 * (1.0 / hostZoom))));
    ourGraphics.draw(lensFrame);
    ourGraphics.dispose();
  }

  private void drawLens(final Graphics2D graphics) {
    collectOthers();

    final Diagram layer = host.getDiagram();

    view.setDiagram(layer);

    // Compute an offset in view units that will be needed below.
    final double halfUnitDelta = 20.0 / host.editorView.getZoom();

    // setCenter runs while the size is still square; the extra height is applied after it.
    view.setSize((int) (2 * radius / host.editorView.getZoom()),
        (int) (2 * radius / host.editorView.getZoom()));
    view.setZoom(scale);

    view.setCenter(center.x, center.y);

    // The lens' height is extended by the offset computed above.
    view.setSize((int) (2 * radius / host.editorView.getZoom()),
        (int) (2 * radius / host.editorView.getZoom() + halfUnitDelta));

    view.paintContent(graphics);

    layer.removeView(view);

    drainStack();
  }

  /**
   * Returns the unscaled circular area of this magnifier's lens.
   */
  public Rectangle2D getLensFrame() {
    final Rectangle2D.Double lens = new Rectangle2D.Double();

    // radius is in screen pixels; at zoom 2, radius 100 gives a 100-unit-wide frame around the
    // center.
    final double r = radius / host.editorView.getZoom();

    lens.setFrame(
        center.x - r,
        center.y - r,
        2.0 * r,
        2.0 * r);

    return lens;
  }

  /**
   * Adds every drawable of the host view, except the one the host
   * excludes, to the lens view and remembers it for removal.
   */
  public void collectOthers() {
    // The host's magnifier drawable is skipped, so the lens never contains itself.
    for (Drawable d : host.editorView.getDrawables()) {
      if (d == MagnifierViewMode.getMagnifierDrawable(host)) {
        continue;
      }
      history.push(d);
      view.addDrawable(d);
    }

  }

  /**
   * Removes the drawables in the reverse order they were added.
   */
  public void drainStack() {
    while (!history.isEmpty()) {
      view.removeDrawable((Drawable) history.pop());
    }

  }

  public Rectangle getBounds() {
    Rectangle rect = new Rectangle();
    // Rectangle.setFrame rounds outward, so the int bounds contain the whole lens.
    rect.setFrame(getLensFrame());
    return rect;
  }

  public void setCenter(app.geom.PortLabelBox point) {
    center = point;
  }

  public app.geom.PortLabelBox getCenter() {
    return center;
  }

  public int getRadius() {
    return radius;
  }

  public void setRadius(int r) {
    radius = r;
  }

  public double getScale() {
    return scale;
  }

  public void setScale(double s) {
    scale = s;
  }

  /**
   * Create an image of size (w, h) which is compatible with the device
   * of the argument graphics context.
   */
  private BufferedImage createBuffer(Graphics2D graphics, int w, int h) {
    // Both branches keep an alpha channel, which the transparent corners need.
    final GraphicsConfiguration cfg = graphics.getDeviceConfiguration();
    return cfg != null
        ? cfg.createCompatibleImage(w, h, Transparency.TRANSLUCENT)
        : new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
  }

}
