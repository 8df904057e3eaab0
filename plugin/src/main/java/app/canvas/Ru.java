package app.canvas;

/**
 * Creates node figures.
 */
public interface Ru
{
    /**
     * Creates a new node.
     * @param source the context the node is created in
     * @param view the view the node is created for
     * @param width the width the new node should have
     * @param height the height the new node should have
     * @param fillColor the initial fill color
     * @return the new node
     */
    public NodeFigure realize(Context source, ViewPane view, double width, double height, FillStyle fillColor);
}
