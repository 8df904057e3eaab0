/*
 * Renders by passing the graphics context straight to the inherited draw.
 */
package app.canvas;

import java.awt.Graphics2D;

class ShapeRenderer extends Base {

  ShapeRenderer() {
  }

  void render(Graphics2D g) {
    draw(g);
  }

}
