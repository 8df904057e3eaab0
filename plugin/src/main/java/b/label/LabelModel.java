package b.label;

/**
 * Where labels may be put.
 */
public interface LabelModel {
}
