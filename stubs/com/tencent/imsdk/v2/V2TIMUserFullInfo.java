// Stand-in for the Tencent IM SDK v2 (native, not served): data type only; nothing in this process fills it.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
}
