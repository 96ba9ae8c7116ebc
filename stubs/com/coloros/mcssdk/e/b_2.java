// Stand-in for the OPPO push SDK (com.coloros.mcssdk, an obfuscated build, not served; a push
// service, plain), with the names the app calls: the push callback (l = register result).
package com.coloros.mcssdk.e;

import com.coloros.mcssdk.h.f;

import java.util.List;

public interface b_2 {
    void a(int code, List<f> list);

    void b(int code, List<f> list);

    void c(int code, List<f> list);

    void d(int code);

    void e(int code, List<f> list);

    void f(int code, List<f> list);

    void g(int code, String value);

    void h(int code, List<f> list);

    void i(int code, int status);

    void j(int code, int status);

    void k(int code, List<f> list);

    void l(int code, String registerId);

    void m(int code, List<f> list);

    void n(int code, List<f> list);
}
