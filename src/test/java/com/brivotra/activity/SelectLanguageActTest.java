/*
 * Covers the language picker: which language it marks as current, what choosing a language stores,
 * and how screens opened afterwards are worded. Events is registered on the default EventBus to
 * capture String events posted during a choice. It is unregistered in a finally block so it cannot
 * leak into other tests. checkOf expects each language row to hold the name first and the
 * checkmark as its second child. chooseIn walks from a settings screen to the picker and taps a
 * language, returning the title read before the tap.
 */
package com.brivotra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.brivotra.R;
import com.brivotra.Views;
import com.valtarex.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SelectLanguageActTest {

    public static class Events {
        final List<String> seen = new ArrayList<>();

        /**
         * EventBus dispatches by parameter type, so this receives only String events. The list
         * keeps them in arrival order.
         */
        @Subscribe
        public void on(String event) {
            seen.add(event);
        }
    }

    /** The checkmark beside a language's name. */
    static View checkOf(SelectLanguageAct act, int name) {
        // Finds the name's TextView and takes child 1 of its parent. Any change to the row layout
        // that moves the checkmark breaks this lookup.
        return ((ViewGroup) Views.withText(act, act.getString(name)).getParent()).getChildAt(1);
    }

    // change the app language
    @Test
    public void choosingEnglishStoresItSwitchesTheLocaleAndReturnsToTheMainPage() throws Exception {
        // Starting from zh makes English a real change, so the stored value, the locale and the
        // posted event must all change.
        UserInfoUtil.getInstance().setAppUseLanguage("zh");
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            Views.tap((View) Views.withText(settings, settings.getString(R.string.setting_lang)).getParent());
            SelectLanguageAct act = Views.next(SelectLanguageAct.class);
            assertEquals(View.VISIBLE, checkOf(act, R.string.lang_cn).getVisibility());

            Views.tap((View) Views.withText(act, act.getString(R.string.lang_en)).getParent());

            assertEquals("en", UserInfoUtil.getInstance().getAppUseLanguage());
            assertEquals(Locale.ENGLISH, act.getResources().getConfiguration().getLocales().get(0));
            assertTrue(events.seen.contains("EB_ChangeLanguage"));
            // The picker must start a screen whose ToJPDMainPage extra is MainHome, and then
            // finish itself.
            Intent next = shadowOf(act).getNextStartedActivity();
            assertEquals("MainHome", next.getStringExtra("ToJPDMainPage"));
            assertTrue(act.isFinishing());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    // the screens opened after the choice show its language, and English brings English back
    @Test
    public void choosingChineseShowsChineseAndChoosingEnglishBringsEnglishBack() throws Exception {
        UserInfoUtil.getInstance().setAppUseLanguage("en");
        // Each call returns the title of a settings screen opened before the tap. The first title
        // must still be English, and the second, from a screen opened after choosing Chinese, must
        // already be Chinese.
        assertEquals("Settings", chooseIn(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.string.lang_cn));
        assertEquals("设置", chooseIn(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.string.lang_en));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertNotNull(Views.withText(settings, "Settings"));
    }

    /** Chooses a language from these settings; gives the settings title shown before. */
    static String chooseIn(SettingActivity settings, int language) throws Exception {
        String title = settings.getString(R.string.setting_title);
        assertNotNull(Views.withText(settings, title));
        Views.tap((View) Views.withText(settings, settings.getString(R.string.setting_lang)).getParent());
        SelectLanguageAct act = Views.next(SelectLanguageAct.class);
        Views.tap((View) Views.withText(act, act.getString(language)).getParent());
        return title;
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void withoutAStoredChoiceTheDeviceLanguageIsChecked() {
        // With an empty stored language, the picker falls back to the zh-rCN qualifier set on this
        // test. Chinese is checked, and English's mark is INVISIBLE rather than GONE.
        UserInfoUtil.getInstance().setAppUseLanguage("");
        SelectLanguageAct act = Robolectric.buildActivity(SelectLanguageAct.class).setup().get();
        assertEquals(View.VISIBLE, checkOf(act, R.string.lang_cn).getVisibility());
        assertEquals(View.INVISIBLE, checkOf(act, R.string.lang_en).getVisibility());
    }
}
