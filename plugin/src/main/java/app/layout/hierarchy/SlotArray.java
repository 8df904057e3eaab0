package app.layout.hierarchy;

import java.util.Arrays;

/**
 * A fixed-size row of ints; Integer.MAX_VALUE marks an unused entry.
 */
public class SlotArray {
  private final int[] values;

  SlotArray(int size, int initial) {
    values = new int[size];
    Arrays.fill(values, initial);
  }

  public int size() {
    return values.length;
  }

  public int get(int index) {
    return values[index];
  }

  public void set(int index, int value) {
    values[index] = value;
  }
}
