// Stand-in for the OPPO push SDK (com.coloros.mcssdk, an obfuscated build, not served; a push
// service, plain), with the names the app calls: a subscribe result (type only).
package com.coloros.mcssdk.h;

public class f {
}
