/*
 * Holds a double value with two snap anchors, orders instances only by that value, and can build a
 * snapper at that value.
 */
package app.canvas;

final class ComparableNode implements Comparable
{
    final double value;
    private final SnapAnchor first;
    private final SnapAnchor second;
    
    public int compareTo(Object o)
    {
        // Throws ClassCastException when o is not a ComparableNode.
        return b.util.Comparisons.compare(value, ((ComparableNode) o).value);
    }

    protected ComparableNode(double value, SnapAnchor first, SnapAnchor second) {
        super();
        this.value = value;
        this.first = first;
        this.second = second;
    }

    /**
     * <b>Note:</b> Only a <code>null</code> reference will be returned by 
     * this implementation.
     */
    public Drawable getOwner() {
        return null;
    }

    public PointSnapBase createSnapper(boolean horizontal) {
        // Creates a new snapper on each call, passing this node, the orientation flag and the
        // stored value.
        return new OffsetSnapper(this, 0.5, null, horizontal, value, null);
    }
    static SnapAnchor getSecond(ComparableNode node) {
        return node.second;
    }
    static SnapAnchor getFirst(ComparableNode node) {
        return node.first;
    }
}
