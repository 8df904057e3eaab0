/*
 * Empty class with no fields, constructors or methods of its own.
 */
package app.canvas;

class EmptyPort {
}
