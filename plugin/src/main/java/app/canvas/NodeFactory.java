package app.canvas;

/**
 * Creates node figures for a view.
 */
public interface NodeFactory
{
    /**
     * Creates a new node.
     * @param forView indication for which view the node is to be created
     * @param width the width the new node should have
     * @param height the height the new node should have
     * @param fillColor the initial fill color
     * @return the new node
     */
    public NodeFigure createNode(ViewPane forView, double width, double height, FillStyle fillColor);
}
