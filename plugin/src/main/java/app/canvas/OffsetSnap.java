package app.canvas;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Shows a snap that keeps an element at an offset from the mouse: a marker at that offset.
 */
class OffsetSnap implements Drawable {
  final OffsetSnapper snapper;
  final double offsetX;
  final double offsetY;

  OffsetSnap(OffsetSnapper snapper, double offsetX, double offsetY) {
    this.snapper = snapper;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
  }

  public void paint(Graphics2D g) {
    SnapLine.drawMarker(g, offsetX, offsetY);
  }

  public Rectangle getBounds() {
    return new Rectangle((int) Math.floor(offsetX) - 4, (int) Math.floor(offsetY) - 4, 9, 9);
  }
}
