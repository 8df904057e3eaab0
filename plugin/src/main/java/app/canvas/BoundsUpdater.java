/*
 * Declares a callback that receives a figure together with new bounds for it.
 */
package app.canvas;

import java.awt.geom.Rectangle2D;

public interface BoundsUpdater
{
    public void updateBounds(Figure shape, Rectangle2D bounds);
}
