/*
 * Single public facade for text helpers: every static method passes its arguments unchanged to the
 * method of the same name on l, t or u and returns that result. Nothing is read, checked or stored
 * here, so argument rules, null handling and defaults are wholly those of the callee.
 */
package kotlin.text;

import java.io.IOException;
import java.util.List;

public final class k
  extends w
{
  public static <T> void a(Appendable appendable, T element, kotlin.jvm.b.l<? super T, ? extends CharSequence> transform)
    throws IOException
  {
    // Writing to an Appendable can fail, so the IOException from l.a propagates to the caller
    // unchanged.
    l.a(appendable, element, transform);
  }
  
  /**
   * The int mask and Object marker pass straight through along with the other arguments; this
   * class gives them no meaning of its own.
   */
  public static boolean m(CharSequence sequence, CharSequence other, boolean flag, int mask, Object marker)
  {
    return u.m(sequence, other, flag, mask, marker);
  }
  
  public static boolean j(String string, String suffix, boolean flag, int mask, Object marker)
  {
    return t.j(string, suffix, flag, mask, marker);
  }
  
  public static int u(CharSequence sequence, char ch, int index, boolean flag, int mask, Object marker)
  {
    return u.u(sequence, ch, index, flag, mask, marker);
  }
  
  /**
   * Unlike its neighbours, r takes no mask or marker and forwards only the four arguments it is
   * given.
   */
  public static int r(CharSequence sequence, String string, int index, boolean flag)
  {
    return u.r(sequence, string, index, flag);
  }
  
  public static int A(CharSequence sequence, String string, int index, boolean flag, int mask, Object marker)
  {
    return u.A(sequence, string, index, flag, mask, marker);
  }
  
  public static boolean e(CharSequence sequence)
  {
    return t.e(sequence);
  }
  
  public static int z(CharSequence sequence, char ch, int index, boolean flag, int mask, Object marker)
  {
    return u.z(sequence, ch, index, flag, mask, marker);
  }
  
  public static int v(CharSequence sequence, String string, int index, boolean flag, int mask, Object marker)
  {
    return u.v(sequence, string, index, flag, mask, marker);
  }
  
  public static String h(String string, String oldValue, String newValue, boolean flag, int mask, Object marker)
  {
    return t.h(string, oldValue, newValue, flag, mask, marker);
  }
  
  /**
   * K takes a single char delimiter and a fallback string, both handed to u.K as given.
   */
  public static String K(String string, char delimiter, String fallback, int mask, Object marker)
  {
    return u.K(string, delimiter, fallback, mask, marker);
  }
  
  /**
   * H returns a raw List, so its element type is whatever u.H builds and callers must cast.
   */
  public static List H(CharSequence sequence, String[] delimiters, boolean flag, int limit, int mask, Object marker)
  {
    return u.H(sequence, delimiters, flag, limit, mask, marker);
  }
  
  /**
   * d and c share their first three parameters, but only c carries the mask and marker; both go to
   * t.
   */
  public static boolean d(String string, String prefix, boolean flag)
  {
    return t.d(string, prefix, flag);
  }
  
  public static boolean c(String string, String prefix, boolean flag, int mask, Object marker)
  {
    return t.c(string, prefix, flag, mask, marker);
  }
  
  public static CharSequence L(CharSequence sequence)
  {
    // L returns whatever CharSequence u.L produces, which may be a different object from the one
    // passed in.
    return u.L(sequence);
  }
}
