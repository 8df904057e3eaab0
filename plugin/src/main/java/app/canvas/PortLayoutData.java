/*
 * Holds a port's layout settings: an enabled flag, position and style codes, a label model, and
 * inner and outer insets, plus label boxes and start and end nodes that the constructor leaves
 * null.
 */
package app.canvas;

import b.box.PortLabelBox;
import b.geom.PortInsets;
import b.label.LabelModel;

class PortLayoutData {
   boolean enabled;
   byte position;
   byte style;
   LabelModel labelModel;
   PortInsets inset;
   PortInsets outset;
   PortLabelBox leftLabel;
   PortLabelBox rightLabel;
   PortNode startNode;
   PortNode endNode;

   PortLayoutData(boolean enabled, byte position, byte style, LabelModel labelModel, PortInsets inset, PortInsets outset) {
      this.enabled = enabled;
      this.position = position;
      this.style = style;
      this.inset = inset;
      this.outset = outset;
      this.labelModel = labelModel;
   }
}
