/*
 * Listens for the end of a drag-and-drop gesture and, whatever the drop outcome, resets the given
 * port controller with null.
 */
package app.canvas;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

class DragEndHandler extends DragSourceAdapter {
   private final PortController controller;

   DragEndHandler(PortController controller) {
      this.controller = controller;
   }

   public void dragDropEnd(DragSourceDropEvent event) {
      PortController.reset(this.controller, null);
   }
}
