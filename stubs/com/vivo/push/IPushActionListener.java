// Stand-in for the vivo push SDK (not served; a push service, plain): the result of turning push on.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
