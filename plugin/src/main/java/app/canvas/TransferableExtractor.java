/*
 * Supplies drag and drop data by taking the Transferable from the event and handing it to a
 * subclass conversion. Drop events expose it directly. Drag events get it through a reflectively
 * resolved getTransferable method, and any lookup or invocation failure yields null, which is
 * still passed to convertTransferable.
 */
package app.canvas;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.lang.reflect.Method;

abstract class TransferableExtractor implements TransferableProvider {
   /**
    * Resolved once at class initialization and shared by every instance.
    */
   static final Method getTransferableMethod = lookupGetTransferable();

   public Object getDragData(DropTargetDragEvent event) {
      return this.convertTransferable(this.getTransferable(event));
   }

   public Object getDropData(DropTargetDropEvent event) {
      return this.convertTransferable(event.getTransferable());
   }

   protected abstract Object convertTransferable(Transferable transferable);

   Transferable getTransferable(DropTargetDragEvent event) {
      if (getTransferableMethod != null) {
         try {
            // Any Throwable from the reflective call yields null rather than propagating.
            return (Transferable)getTransferableMethod.invoke(event);
         } catch (Throwable e) {
            return null;
         }
      } else {
         return null;
      }
   }

   // Resolved reflectively; null when the method is not available.
   private static Method lookupGetTransferable() {
      try {
         // Reuses PortController's cached class field, loading and storing it on first use.
         return (PortController.dragEventClass == null ? (PortController.dragEventClass = PortController.loadClass("java.awt.dnd.DropTargetDragEvent")) : PortController.dragEventClass).getMethod("getTransferable");
      } catch (Throwable e) {
         return null;
      }
   }
}
