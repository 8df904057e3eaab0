package app.canvas;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/**
 * Reads the data of drag and drop events.
 */
public interface TransferableProvider {
  Object getDragData(DropTargetDragEvent event);

  Object getDropData(DropTargetDropEvent event);
}
