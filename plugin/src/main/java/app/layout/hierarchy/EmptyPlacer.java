/*
 * Declares a class with no fields or methods.
 */
package app.layout.hierarchy;

class EmptyPlacer
{
}
