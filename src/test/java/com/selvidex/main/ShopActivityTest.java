/*
 * Opens ShopActivity with 100 coins stored under GameActivityJadval2's score key and checks what
 * it shows: coin pack prices, purchases, the permission dialog and a rewarded ad. Purchases go
 * through the billing stub, where IabHelper.purchasesPaid decides paid or unpaid. The flag is
 * static, so it is reset after every test. The ad stub rewards at once, so the coin changes can be
 * checked right after a click.
 */
package com.selvidex.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.imaroufy.jadval.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ir.myket.billingclient.IabHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {
    private SharedPreferences preferences;

    @Before
    public void player() {
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The shop reads and writes the score under this key, so 100 here is the balance it shows
        // and changes.
        preferences.edit().putInt(GameActivityJadval2.ScoreDatabaseString, 100).apply();
    }

    @After
    public void unpaid() {
        // A static flag left true would make purchases in later tests come out paid.
        IabHelper.purchasesPaid = false;
    }

    private ShopActivity open() {
        return Robolectric.buildActivity(ShopActivity.class).setup().get();
    }

    private int score() {
        return preferences.getInt(GameActivityJadval2.ScoreDatabaseString, -2);
    }

    private static String text(ShopActivity shop, int id) {
        return ((TextView) shop.findViewById(id)).getText().toString();
    }

    @Test
    public void packsShowTheirPricesAndAnUnpaidPurchaseAddsNoCoins() {
        ShopActivity shop = open();
        assertEquals("۱۰۰", text(shop, R.id.score));
        int[] buttons = {R.id.buy_coin_1_btn, R.id.buy_coin_2_btn, R.id.buy_coin_3_btn, R.id.buy_coin_4_btn};
        String[] packs = {"۲۵۰ سکه  /  5000 تومان", "۵۰۰ سکه  /  10000 تومان", "۱۰۰۰ سکه  /  20000 تومان", "۲۰۰۰ سکه  /  40000 تومان"};
        for (int i = 0; i < 4; i++) {
            // Each pack button must start with its coin count and price and be enabled, for all
            // four packs.
            assertTrue(text(shop, buttons[i]).startsWith(packs[i]));
            assertTrue(shop.findViewById(buttons[i]).isEnabled());
        }
        shop.findViewById(R.id.buy_coin_2_btn).performClick();
        // An unpaid purchase shows a failure toast, adds no coins and leaves the shop open.
        assertEquals("پرداخت انجام نشد ...", ShadowToast.getTextOfLatestToast());
        assertEquals(100, score());
        assertFalse(shop.isFinishing());
    }

    @Test
    public void aPaidPurchaseAddsThePack() {
        IabHelper.purchasesPaid = true;
        ShopActivity shop = open();
        shop.findViewById(R.id.buy_coin_3_btn).performClick();
        // A paid 1000-coin pack raises 100 to 1100, shows the reward toast and closes the shop.
        assertEquals(1100, score());
        assertEquals("1000 سکه دریافت شد!", ShadowToast.getTextOfLatestToast());
        assertTrue(shop.isFinishing());
    }

    @Test
    public void refusingThePermissionKeepsFiveCoinsAnAd() {
        ShopActivity shop = open();
        // Opening the shop shows a dialog about the phone-state permission; declining it shows a
        // refusal toast.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs work that the dialog click posted to the main looper, so the toast exists before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("مجوز تایید نشد :(", ShadowToast.getTextOfLatestToast());

        // Robolectric does not deliver a permission result on its own, so the denied result is
        // passed in directly.
        shop.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("۵ سکه  /  تماشای یک تبلیغ", text(shop, R.id.show_ad_for_coins_btn));
        shop.findViewById(R.id.show_ad_for_coins_btn).performClick();
        // With the permission denied, an ad is worth 5 coins (100 → 105). Both the reward toast
        // and the watch-to-the-end toast appear, and the shop closes.
        assertEquals(105, score());
        assertEquals("5 سکه دریافت شد!", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.showedToast("برای دریافت سکه تبلیغ رو تا آخر تماشا کنین!"));
        assertTrue(shop.isFinishing());
    }

    @Test
    public void grantingThePermissionMakesAnAdWorthTenCoins() {
        ShopActivity shop = open();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the dialog requests READ_PHONE_STATE; granting it in the shadow and passing a
        // granted result makes an ad worth 10 (100 → 110).
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(shop).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(shop.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shop.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("مجوز با موفقیت صادر شد :)", ShadowToast.getTextOfLatestToast());
        assertEquals("۱۰ سکه  /  تماشای یک تبلیغ", text(shop, R.id.show_ad_for_coins_btn));
        shop.findViewById(R.id.show_ad_for_coins_btn).performClick();
        assertEquals(110, score());

        // A newly opened shop shows the 110 balance and still prices an ad at 10, because the
        // permission stays granted.
        ShopActivity again = open();
        assertEquals("۱۱۰", text(again, R.id.score));
        assertEquals("۱۰ سکه  /  تماشای یک تبلیغ", text(again, R.id.show_ad_for_coins_btn));
    }
}
