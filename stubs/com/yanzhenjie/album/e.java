// Stand-in for the Album library (com.yanzhenjie.album), obfuscated as called: Filter, true = filter out.
package com.yanzhenjie.album;

public interface e<T> {
    boolean a(T attributes);
}
