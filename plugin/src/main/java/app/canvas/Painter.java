package app.canvas;

import java.awt.Graphics2D;

import b.geom.Extent;

/**
 * Paints figures in their normal, selected and highlighted state.
 */
public interface Painter
{
    /**
     * Paints the edge during normal processing.
     */
    public void paint(Figure edge, Graphics2D gfx);
    
    /**
     * Paints the edge as if it were currently selected.
     */
    public void paintSelection(Figure edge, Graphics2D gfx,
            double xPos, double yPos, double width, double height);

    /**
     * Paints the edge as if it were currently highlighted.
     */
    public void paintHighlight(Figure edge, Graphics2D gfx,
            double xPos, double yPos, double width, double height);
    
    
    /**
     * Compute the area the painter does paint on.
     * @param edge the edge to compute the bounds for
     * @return the bounding area of <code>edge</code>
     */
    public Extent getBounds(Figure edge);
    
    /**
     * Compute the expansion the painter does allow for.
     * 
     * @param edge the edge to compute the bounds for
     * @return the expansion of <code>edge</code>
     */
    public Extent getInsets(Figure edge);
}
