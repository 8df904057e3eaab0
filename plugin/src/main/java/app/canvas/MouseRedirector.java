package app.canvas;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import javax.swing.JComponent;

/**
 * Passes the mouse events of a view on to another component, as new events at the point that
 * handleMouse picks.
 */
class MouseRedirector implements MouseListener, MouseMotionListener {
  private final JComponent target;

  /** view is the view whose events arrive; subclasses map them through it. */
  MouseRedirector(CanvasView view, JComponent target) {
    this.target = target;
  }

  JComponent getTarget() {
    return target;
  }

  /** By default the event goes on at the same point. */
  public void handleMouse(MouseEvent event, int eventType) {
    dispatch(target, event, event.getX(), event.getY(), eventType);
  }

  void dispatch(JComponent component, MouseEvent event, int x, int y, int eventType) {
    component.dispatchEvent(new MouseEvent(component, eventType, event.getWhen(), event.getModifiersEx(),
        x, y, event.getClickCount(), event.isPopupTrigger(), event.getButton()));
  }

  public void mouseClicked(MouseEvent e) {
    handleMouse(e, e.getID());
  }

  public void mousePressed(MouseEvent e) {
    handleMouse(e, e.getID());
  }

  public void mouseReleased(MouseEvent e) {
    handleMouse(e, e.getID());
  }

  public void mouseEntered(MouseEvent e) {
    handleMouse(e, e.getID());
  }

  public void mouseExited(MouseEvent e) {
    handleMouse(e, e.getID());
  }

  public void mouseDragged(MouseEvent e) {
    handleMouse(e, e.getID());
  }

  public void mouseMoved(MouseEvent e) {
    handleMouse(e, e.getID());
  }
}
