/*
 * Callback that receives a Context through its single visit method.
 */
package app.canvas;

public interface Visitor {

  public void visit(Context context);
}
