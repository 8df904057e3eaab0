/*
 * Drawable that paints nothing and occupies no area.
 */
package app.canvas;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Dummy drawable that paints nothing.
 */
class NullPainter implements Drawable {

  NullPainter() {
  }

  public void paint(Graphics2D g) {
  }

  public Rectangle getBounds() {
    // A negative width and height make this rectangle empty.
    return new Rectangle(0, 0, -1, -1);
  }

}
