/*
 * Static int helpers for clamping and ranges: c clamps to both bounds, a and b to a lower or upper
 * bound alone, d asks b_2 for a progression with step -1, and e builds a d_2 that excludes its
 * upper end.
 */
package kotlin.q;

class g
  extends f
{
  public static int c(int value, int minimum, int maximum)
  {
    if (minimum <= maximum)
    {
      if (value < minimum) {
        return minimum;
      }
      if (value > maximum) {
        return maximum;
      }
      return value;
    }
    // An inverted pair of bounds, e.g. minimum 5 with maximum 3, cannot be clamped to and throws
    // IllegalArgumentException with both values in the message.
    StringBuilder message = new StringBuilder();
    message.append("Cannot coerce value to an empty range: maximum ");
    message.append(maximum);
    message.append(" is less than minimum ");
    message.append(minimum);
    message.append(".");
    throw new IllegalArgumentException(message.toString());
  }
  
  public static b_2 d(int from, int to)
  {
    return b_2.b.a(from, to, -1);
  }
  
  public static d_2 e(int from, int to)
  {
    // Subtracting one from Integer.MIN_VALUE would overflow, so that case takes a separate value;
    // otherwise e(2, 5) gives d_2(2, 4).
    if (to <= Integer.MIN_VALUE) {
      return d_2.g.a();
    }
    return new d_2(from, to - 1);
  }
  
  public static int a(int value, int minimum)
  {
    return value < minimum ? minimum : value;
  }
  
  public static int b(int value, int maximum)
  {
    return value > maximum ? maximum : value;
  }
}
