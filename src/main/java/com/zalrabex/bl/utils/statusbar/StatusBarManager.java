/*
 * Picks one status bar styler per process and applies it to activities on request. The single
 * instance is built when the class loads, and its constructor chooses the styler once from the SDK
 * level and the RomUtils checks, so every later applyDarkMode call reuses that choice.
 */
package com.zalrabex.bl.utils.statusbar;

import android.app.Activity;
import android.os.Build;

import com.zalrabex.bl.utils.RomUtils;
import com.zalrabex.bl.utils.statusbar.impl.Api28StatusBarImpl;
import com.zalrabex.bl.utils.statusbar.impl.MiuiStatusBarImpl;
import com.zalrabex.bl.utils.statusbar.impl.NoOpStatusBarImpl;
import com.zalrabex.bl.utils.statusbar.impl.RomStatusBarImpl;

public class StatusBarManager {
    private final StatusBarStyler impl;

    private static final StatusBarManager instance = new StatusBarManager();

    private StatusBarManager(){
        impl = createImpl();
    }

    public static StatusBarManager getInstance(){
        return instance;
    }

    private StatusBarStyler createImpl(){
        // API 28 and above take Api28StatusBarImpl before any ROM check runs.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            return new Api28StatusBarImpl();
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // On API 26 and 27 the ROM checks run in this order and the first match wins; no
            // match, or an API below 26, leaves impl null and applyDarkMode does nothing.
            if(RomUtils.matchesRomStyler()){
                return new RomStatusBarImpl();
            }else if(RomUtils.matchesNoOpStyler()){
                return new NoOpStatusBarImpl();
            }else if(RomUtils.matchesOtherRomStyler()){
                return new RomStatusBarImpl();
            }else if(RomUtils.matchesMiuiStyler()){
                return new MiuiStatusBarImpl();
            }else{
                return null;
            }
        }

        return null;
    }

    public void applyDarkMode(Activity activity){
        if(impl!=null){
            impl.apply(activity);
        }
    }
}
