package app.layout.hierarchy;

/**
 * The layout that hands nodes to child placers.
 */
public class BoxPlacer {
}
