/*
 * Path segment that closes the current subpath; every count method returns 4, whatever data or
 * transform is passed in.
 */
package app.canvas;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

final class ClosePathSegment extends PathSegment
{
    public int pointCount(double[] data) {
        return 4;
    }

    public int pointCountF(float[] data) {
        return 4;
    }

    int pointCountTransformed(double[] data,
            AffineTransform at)
    {
        return 4;
    }

    int pointCountTransformedF(float[] data,
            AffineTransform at)
    {
        return 4;
    }

    /**
     * Adds only a close instruction to gp; no coordinates are read.
     */
    public void appendClose(GeneralPath gp) {
        gp.closePath();
    }

    public int segmentSize() 
    {
        return 4;
    }
}
