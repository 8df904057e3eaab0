package app.canvas;

/**
 * A choice that can be moved on and back.
 */
interface Selectable {
}
