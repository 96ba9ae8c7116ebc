// Stand-in for the Album library (com.yanzhenjie.album), obfuscated as the app calls it: a result.
package com.yanzhenjie.album;

public interface Action<T> {
    void a(T result);
}
