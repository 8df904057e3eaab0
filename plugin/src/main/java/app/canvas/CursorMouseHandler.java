/*
 * Forwards mouse events from the canvas to a target component by mapping their coordinates through
 * a clip region.
 */
package app.canvas;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

final class CursorMouseHandler extends MouseRedirector
{
    private final ClipRegion clipper;
    private final CanvasView owner;

    CursorMouseHandler(CanvasView canvas, ClipRegion clipRegion, JComponent target)
    {
        super(canvas, target);
        owner = canvas;
        clipper = clipRegion;
    }

    /**
     * The canvas converts the event position to world coordinates, and the clip region then maps
     * that to a point in the target; the event is dispatched only when this mapping returns true,
     * and any event it rejects is dropped.
     */
    public void handleMouse(MouseEvent event, int eventType)
    {
        final Rectangle2D.Double r2d = new Rectangle2D.Double();
        clipper.getBounds(r2d);
        final double x = owner.toWorldX(event.getX());
        final double y = owner.toWorldY(event.getY());
        final Point p = new Point();
        if (clipper.toViewPoint(getTarget(), x, y, p)) 
        {
            super.dispatch(getTarget(), event, p.x, p.y, eventType);
        }    
    }

    /**
     * Reports the target's cursor, not the canvas's own.
     */
    public Cursor getTargetCursor()
    {
        return getTarget().getCursor();
    }
}
