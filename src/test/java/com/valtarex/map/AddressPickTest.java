/*
 * Drives the address screens in Robolectric against the test server. In one test, a place typed on
 * the map screen is found through the geocoder and fills the new-address form. In another, the
 * region picker walks the region levels down to three names. In the last, the map pick opens at
 * the caller's city and its picker replays that region. shown searches the view tree for a visible
 * text and tapRow waits for such a row and clicks its parent. tap zeroes CommonUtils' last-click
 * time before each click and then runs the main looper. GivenPlaces answers every geocoder lookup
 * from a shared list of places.
 */
package com.valtarex.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valtarex.ValtarexTestSupport;
import com.valtarex.baseview.BaseApplication;
import com.valtarex.views.net_address.NetAddressDialog;
import com.zalrabex.bl.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mcom.jduo.mall.act.NewAddressActivity;

/** Addresses: the region picker walks the server's region levels; the map pick opens at the caller's place. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AddressPickTest {
    /**
     * A plain activity that hosts the picker dialog and launches the map screen for a result.
     */
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        ValtarexTestSupport.startOnServer();
        caller = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
    }

    /**
     * Depth-first: the root is checked before its children, and the first visible TextView whose
     * text equals the given text is returned, or null when none matches.
     */
    private static TextView shown(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = shown(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Waits for a row of the dialog's lists and taps it as a user does. */
    private static void tapRow(Dialog dialog, String name) throws Exception {
        // A one-element array lets the waitFor lambda keep the row it finds.
        TextView[] row = new TextView[1];
        // The wait ends only when the row's parent has a click listener, because that parent is
        // what performClick is called on.
        assertTrue(name, ValtarexTestSupport.waitFor(() -> (row[0] = shown(dialog.getWindow().getDecorView(), name)) != null
                && row[0].getParent() instanceof ViewGroup && ((View) row[0].getParent()).hasOnClickListeners()));
        ((View) row[0].getParent()).performClick();
    }

    private static void tap(View v) throws Exception {
        // The static lastClickTime1 is reached by reflection and set to 0, so each tap starts from
        // a zero last-click time however soon it follows the last one.
        Field last = CommonUtils.class.getDeclaredField("lastClickTime1");
        last.setAccessible(true);
        last.setLong(null, 0L);
        v.performClick();
        // Runs the work the click posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The host's geocoder as this run gives it places: it answers every lookup with them (as
     * Robolectric's own does with the places set on one of its instances).
     */
    @Implements(Geocoder.class)
    public static class GivenPlaces {
        /**
         * Shared by every shadowed Geocoder; the test fills it before any lookup is made.
         */
        static final List<Address> places = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present, so the lookup path is taken.
            return true;
        }

        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            // Answers at once with a copy of at most max places; for example, max 5 with one place
            // given returns that one place.
            listener.onGeocode(new ArrayList<>(places.subList(0, Math.min(max, places.size()))));
        }
    }

    // a place typed on the address map is found there, and picking it fills the address form
    @Test
    @Config(shadows = GivenPlaces.class)
    public void aPlaceTypedOnTheMapIsFoundAndPickingItFillsTheForm() throws Exception {
        Address tower = new Address(Locale.CHINA);
        tower.setFeatureName("中关村大厦");
        tower.setAddressLine(0, "北京市海淀区中关村大街27号");
        tower.setAdminArea("北京市");
        tower.setLocality("北京市");
        tower.setSubLocality("海淀区");
        tower.setLatitude(39.98);
        tower.setLongitude(116.31);
        // One place with its region levels, street line and coordinates, ready for the lookup.
        GivenPlaces.places.add(tower);
        // Location permissions are granted before any screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        NewAddressActivity form = Robolectric.buildActivity(NewAddressActivity.class).setup().get();
        tap(form.getLlLocation());
        // Tapping the location row on the form started the map screen for a result, and that same
        // intent builds the map activity.
        Intent toMap = shadowOf(form).getNextStartedActivityForResult().intent;
        AddressAMapActivity map = Robolectric.buildActivity(AddressAMapActivity.class, toMap).setup().get();
        // The search field is private, so it is read by reflection.
        Field search = AddressAMapActivity.class.getDeclaredField("mSearchEt");
        search.setAccessible(true);
        EditText keyword = (EditText) search.get(map);
        keyword.setText("中关村");
        // The search action runs the lookup with the typed keyword.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView[] found = new TextView[1];
        assertTrue(ValtarexTestSupport.waitFor(() -> (found[0] = shown(map.getWindow().getDecorView(), "中关村大厦")) != null));
        View row = found[0];
        // Climbs from the found text to the nearest ancestor that handles clicks, which is the
        // result row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        tap(row);

        // Hands the map's result back to the form, as the system would on return.
        shadowOf(form).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The area joins admin area, locality and sub-locality with spaces.
        assertEquals("北京市 北京市 海淀区", form.getTvArea().getText().toString());
        // The address holds the address line without its leading "北京市海淀区", followed by the place's
        // name.
        assertEquals("中关村大街27号 中关村大厦", form.getEtUserAddress().getText().toString().trim());
    }

    // manage delivery addresses (region picker)
    @Test
    public void regionPickerWalksTheLevelsAndHandsBackThreeNames() throws Exception {
        // Collects every list of names the dialog confirms.
        List<List<String>> confirmed = new ArrayList<>();
        NetAddressDialog dialog = new NetAddressDialog(caller);
        dialog.setConfirmListener(confirmed::add);
        dialog.show();
        TextView sure = dialog.findViewById(com.valtarex.R.id.tvSure);

        // The first level's rows come from the server, so tapRow waits for them.
        tapRow(dialog, "北京");
        // a level short of the last one is not enough to confirm
        tap(sure);
        assertTrue(dialog.isShowing());
        tapRow(dialog, "北京市");
        // With three levels chosen, the next confirm closes the dialog and hands back the three
        // names once.
        tapRow(dialog, "海淀区");
        tap(sure);
        assertFalse(dialog.isShowing());
        assertEquals(List.of(List.of("北京", "北京市", "海淀区")), confirmed);
    }

    @Test
    public void mapPickOpensAtTheCallersPlaceAndItsPickerStartsFromThatRegion() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) caller.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled as well as the permissions before navigating.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        MapUtil.getInstanceLazy().navigateToMap(caller, 999, "", "北京", "北京市", "海淀区", "中关村大街1号", 116.31, 39.98);
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(caller).getNextStartedActivityForResult();
        // The request code given to navigateToMap comes back with the started activity.
        assertEquals(999, opened.requestCode);
        Intent next = opened.intent;
        // The caller's city is passed to the map screen as the "City" extra.
        assertEquals("北京市", next.getStringExtra("City"));
        AddressAMapActivity map = Robolectric.buildActivity(AddressAMapActivity.class, next).setup().get();
        // The city shown on the map screen is the text whose parent opens the picker.
        TextView place = shown(map.getWindow().getDecorView(), "北京市");
        assertNotNull("the map screen shows the caller's city", place);

        tap((View) place.getParent());
        // The latest dialog shown is the picker that the tap opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof NetAddressDialog);
        // the picker replays the caller's region level by level, so it can be confirmed at once
        View loading = picker.findViewById(com.valtarex.R.id.pbLoading);
        // The wait ends when both the top-level and district names are shown and the loading bar
        // is gone, that is, after every level has loaded.
        assertTrue(ValtarexTestSupport.waitFor(() -> shown(picker.getWindow().getDecorView(), "海淀区") != null
                && shown(picker.getWindow().getDecorView(), "北京") != null && loading.getVisibility() == View.GONE));
        // The replayed region is complete, so confirming closes the picker at once.
        tap(picker.findViewById(com.valtarex.R.id.tvSure));
        assertFalse(picker.isShowing());

        // without the map vendor's search, the place list stays empty: leaving returns nothing to the caller
        map.onBackPressed();
        assertTrue(map.isFinishing());
        // No result intent was set, so the caller gets nothing back.
        assertNull(shadowOf(map).getResultIntent());
    }
}
