/*
 * Wraps a Java Class as a class reference: equality, hashing and the text form depend only on the
 * wrapped class, and the stored module name is not read by any member here.
 */
package kotlin.jvm.internal;

public final class k
  implements c_2
{
  private final Class<?> jClass;
  private final String moduleName;
  
  public k(Class<?> jClass, String moduleName)
  {
    i.e(jClass, "jClass");
    i.e(moduleName, "moduleName");
    this.jClass = jClass;
    this.moduleName = moduleName;
  }
  
  public Class<?> a()
  {
    return jClass;
  }
  
  public boolean equals(Object other)
  {
    return ((other instanceof k)) && (i.a(a(), ((k)other).a()));
  }
  
  public int hashCode()
  {
    return a().hashCode();
  }
  
  public String toString()
  {
    // The fixed suffix marks the text form as a plain class name; two instances for the same class
    // print identically.
    return a().toString() + " (Kotlin reflection is not available)";
  }
}
