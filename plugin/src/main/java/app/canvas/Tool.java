package app.canvas;

/**
 * Something the user works with in a view.
 */
class Tool {
}
