/*
 * Pairs a key with a BoxPlacer. Equality and hash code use only the key, and two null keys count
 * as equal, so wrappers of different placers match when their keys are equal.
 */
package app.layout.hierarchy;

class KeyWrapper
{
  public KeyWrapper(BoxPlacer outer, Object key)
  {
    this.outer = outer;
    this.key = key;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (obj == null || getClass() != obj.getClass())
    {
      return false;
    }
    KeyWrapper keyWrapper = (KeyWrapper) obj;
    if (key != null ? !key
        .equals(keyWrapper.key) : keyWrapper.key != null)
    {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode()
  {
    return key != null ? key.hashCode() : 0;
  }

  private final Object key;

  private final BoxPlacer outer;
}
