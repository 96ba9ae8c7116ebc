/*
 * Iterates ints from a first value toward a last value by a fixed step, handing out each value and
 * stopping after the one equal to last. The constructor decides once whether the range is empty,
 * and nextInt then walks the cursor forward while hasNext tracks whether the last value is still
 * owed.
 */
package kotlin.q;

import java.util.NoSuchElementException;

import kotlin.collections.w;

public final class c_2
  extends w
{
  private final int last;
  
  private final int step;
  
  private boolean hasNext;
  
  private int nextValue;
  
  public c_2(int first, int last, int step)
  {
    this.step = step;
    this.last = last;
    boolean bool;
    // A positive step needs first <= last, and a zero or negative step needs first >= last; e.g.
    // (1, 5, 2) yields 1, 3, 5.
    if (step > 0) {
      bool = first <= last;
    } else if (first >= last) {
      bool = true;
    } else {
      bool = false;
    }
    hasNext = bool;
    if (!hasNext) {
      // For an empty range the cursor is parked on last, so nextInt takes the value == last branch
      // with hasNext false and throws.
      first = this.last;
    }
    nextValue = first;
  }
  
  public int nextInt()
  {
    int value = nextValue;
    // Reaching last clears hasNext instead of advancing, so the final value is returned once and
    // the following call throws.
    if (value == last)
    {
      if (hasNext) {
        hasNext = false;
      } else {
        throw new NoSuchElementException();
      }
    }
    else {
      nextValue = (step + value);
    }
    return value;
  }
  
  public boolean hasNext()
  {
    return hasNext;
  }
}
