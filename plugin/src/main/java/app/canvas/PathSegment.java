package app.canvas;

/**
 * A piece of a path.
 */
abstract class PathSegment {
}
