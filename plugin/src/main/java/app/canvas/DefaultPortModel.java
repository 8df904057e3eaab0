package app.canvas;

/**
 * The state part used when a port configuration supplies none.
 */
class DefaultPortModel implements b.Q.QW {
}
