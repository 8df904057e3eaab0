/*
 * Declares one operation, advance, which performs a step and returns a boolean.
 */
package app.canvas;

interface Advancer {

  boolean advance();
}
