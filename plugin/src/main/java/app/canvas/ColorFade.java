/*
 * init captures the start location and fill color, interpolate applies an offset that peaks at the
 * midpoint, and finish restores the captured values, so init must run before interpolate.
 */
package app.canvas;

import java.awt.Color;

import b.animation.Animation;

/**
 * Animation that shifts the node's fill color and location a little and then
 * moves both back to their original values.
 */
final class ColorFade implements Animation
{
    private final Context view;
    private final long id;
    private final FadeListener listener;
    private Color baseColor;
    private double startX;
    private double startY;
    private int deltaRed;
    private int deltaGreen;
    private int deltaBlue;
    
    ColorFade(Context view, long id, FadeListener listener)
    {
        this.view = view;
        this.id = id;
        this.listener = listener;
    }
    
    public void init()
    {
        startX = view.getX();
        startY = view.getY();
        baseColor = view.getFillColor();
        int red = baseColor.getRed();
        int green = baseColor.getGreen();
        int blue = baseColor.getBlue();
        // A channel above 128 gets -100 and any other channel gets +100, unless Context.altFlow is
        // set, which gives +100 to every channel.
        deltaRed = red > 128 && !Context.altFlow ? -100 : 100;
        deltaGreen = green > 128 && !Context.altFlow ? -100 : 100;
        deltaBlue = blue > 128 && !Context.altFlow ? -100 : 100;
        if (listener != null) listener.fadeStarted(view);
    }
    
    public void interpolate(double fraction)
    {
        // Mirrors the second half so the offset rises and then falls: fraction 0.75 becomes 0.25,
        // so red 200 with delta -100 gives 200 - 25 = 175, and fraction 1.0 becomes 0, which gives
        // the base color.
        if (0.5 <= fraction) {
            fraction = 1.0d - fraction;
        }    
        final Color col = new Color(
                clampColor(baseColor.getRed() + (int) (fraction * deltaRed)),
                clampColor(baseColor.getGreen() + (int)(fraction * deltaGreen)),
                clampColor(baseColor.getBlue() + (int)(fraction * deltaBlue)));
        
        view.setFillColor(col);
        // Each axis moves by at most 5 units, reached at fraction 0.5.
        view.setLocation(startX+fraction * 10.0d, startY+ fraction * 10.0d);
    }
    
    
    public void finish()
    {        
        // The listener is told before the original color and location are restored.
        if (listener != null) listener.fadeFinished(view);
        view.setFillColor(baseColor);
        view.setLocation(startX, startY);
    }
    
    public long getId()
    {
        return id;
    }
    
    private int clampColor(int col)
    {
        if (col < 0) {
            col = 0;
        } else if (col > 255) {
            col = 255;
         
        }
        return col;
    }    
}
