/*
 * Public entry points for int clamping and range building; each method passes its arguments
 * unchanged to the same-named static method of g and returns its result.
 */
package kotlin.q;

public final class e
  extends g
{
  public static int a(int value, int minimum)
  {
    return g.a(value, minimum);
  }
  
  public static int b(int value, int maximum)
  {
    return g.b(value, maximum);
  }
  
  public static int c(int value, int minimum, int maximum)
  {
    return g.c(value, minimum, maximum);
  }
  
  public static b_2 d(int from, int to)
  {
    return g.d(from, to);
  }
  
  public static d_2 e(int from, int to)
  {
    return g.e(from, to);
  }
}
