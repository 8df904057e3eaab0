/*
 * Paints a port by drawing its frame first, then its label over it.
 */
package app.canvas;

import java.awt.Graphics2D;

class BasePortPainter extends Base {
   void paintAll(Graphics2D g) {
      this.paintFrame(g);
      this.paintLabel(g);
   }
}
