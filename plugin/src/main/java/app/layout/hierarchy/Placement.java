package app.layout.hierarchy;

/**
 * What a child placer found for the subtree of a node.
 */
public class Placement {
}
