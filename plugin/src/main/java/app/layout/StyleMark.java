package app.layout;

/**
 * A mark that a style places on an edge: the label it moves.
 */
public class StyleMark {
  private final Label target;

  public StyleMark(Label target) {
    this.target = target;
  }

  public Label target() {
    return target;
  }
}
