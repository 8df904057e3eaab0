/*
 * Declares a lookup that returns the Drawable found for a given rectangle.
 */
package app.canvas;

import java.awt.geom.Rectangle2D;

interface BoundsLocator
{
    public Drawable locate(Rectangle2D bounds);
}
