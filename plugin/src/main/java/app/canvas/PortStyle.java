/*
 * Combines PortBase and PortStyleBase into one type without adding members.
 */
package app.canvas;

import b.model.PortBase;
import b.model.PortStyleBase;

interface PortStyle extends PortBase, PortStyleBase {
}
