/*
 * Runs an in-app shop that sells coin packs through the Myket billing helper and grants coins for
 * watching rewarded Tapsell video ads, keeping the balance in default SharedPreferences under
 * GameActivityJadval2.ScoreDatabaseString. onCreate starts billing setup, which on success queries
 * four SKUs and fills the buy buttons with their prices. It also sets the ad reward to 10 or 5
 * coins, depending on whether READ_PHONE_STATE is granted, and loads an ad. Paid packs are
 * consumed before AddScore credits them, and a finished ad also goes through AddScore, which saves
 * the new balance and closes the screen. rewardedResponseId links the ad loaders to showAd.
 */
package com.selvidex.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.imaroufy.MyTools;
import com.imaroufy.jadval.R;

import ir.myket.billingclient.IabHelper;
import ir.myket.billingclient.util.SkuDetails;
import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends Activity {

    /**
     * Separator placed between a coin amount and its price or action text on each button label.
     */
    final String SPLIT_MARK = "  /  ";
    private IabHelper mHelper;
    private List<SkuDetails> itemsList;
    Button btn_coin_1, btn_coin_2, btn_coin_3, btn_coin_4, show_ad_btn;
    TextView coins_tv;
    private SharedPreferences preferences;
    /**
     * Coins granted per rewarded ad; changed to 10 once the phone-state permission is granted.
     */
    int ad_reward_coins = 5;
    /**
     * Id of the most recently loaded ad; set by requestAd or requestAdAgain and read by showAd.
     */
    private String rewardedResponseId;
    /**
     * Never assigned, so the permission request code is 0 both when sending the request and when
     * matching the result.
     */
    private int PERMISSION_READ_STATE;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Toast.makeText(this, "در حال دریافت اطلاعات از سرور ...", Toast.LENGTH_LONG).show();

        coins_tv = findViewById(R.id.score);
        btn_coin_1 = findViewById(R.id.buy_coin_1_btn);
        btn_coin_2 = findViewById(R.id.buy_coin_2_btn);
        btn_coin_3 = findViewById(R.id.buy_coin_3_btn);
        btn_coin_4 = findViewById(R.id.buy_coin_4_btn);
        show_ad_btn = findViewById(R.id.show_ad_for_coins_btn);

        // iap
        String base64EncodedPublicKey = "YOUR_MYKET_PUBLIC_KEY";
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        mHelper.startSetup(result -> {
            // Returns early so the setup result does not touch the helper when mHelper is null.
            if (mHelper == null) return;

            if (result.isSuccess()) {
                List<String> skuList = new ArrayList<String>();
                skuList.add("coin_pack_250");
                skuList.add("coin_pack_500");
                skuList.add("coin_pack_1000");
                // These ids must match the "coin_pack_" + amount ids that buyItems builds from
                // each button's amount.
                skuList.add("coin_pack_2000");

                mHelper.queryInventoryAsync(true, skuList, (queryresult, inventory) -> {

                    // Returns early when mHelper is null, so the buttons are not filled.
                    if (mHelper == null) return;

                    if (queryresult.isFailure()) {
                        Log.e("IAP", queryresult.getMessage());
                    } else if (queryresult.isSuccess()) {
                        itemsList = inventory.getAllProducts();

                        // Populate
                        btn_coin_1.setEnabled(true);
                        // Prices come from list positions 0, 3, 1 and 2 for the 250, 500, 1000 and
                        // 2000 buttons, so each label depends on the order
                        // inventory.getAllProducts() returns.
                        btn_coin_1.setText("۲۵۰ سکه" + SPLIT_MARK + itemsList.get(0).getPrice());
                        btn_coin_2.setEnabled(true);
                        btn_coin_2.setText("۵۰۰ سکه" + SPLIT_MARK + itemsList.get(3).getPrice());
                        btn_coin_3.setEnabled(true);
                        btn_coin_3.setText("۱۰۰۰ سکه" + SPLIT_MARK + itemsList.get(1).getPrice());
                        btn_coin_4.setEnabled(true);
                        btn_coin_4.setText("۲۰۰۰ سکه" + SPLIT_MARK + itemsList.get(2).getPrice() + "\n " + "\uD83E\uDD1E\uD83C\uDF89به صرفه ترین\uD83C\uDF89\uD83E\uDD1E" );
                    }
                });
            }
            // Checked separately from isSuccess, so a failed setup only shows a toast and leaves
            // the buy buttons as they are.
            if (result.isFailure()) {
                showToast("مشکلی در اتصال به مایکت وجود دارد :(");
            }
        });

        // ad
        if (isPermissionGranted()) {
            show_ad_btn.setText("۱۰ سکه" + SPLIT_MARK + "تماشای یک تبلیغ");
            ad_reward_coins = 10;
            requestAd();
        } else {
            show_ad_btn.setText("۵ سکه" + SPLIT_MARK + "تماشای یک تبلیغ");
            ad_reward_coins = 5;
            showPermissionRequestDialog();
        }

        // listeners
        btn_coin_1.setOnClickListener(v -> buyItems(250));
        btn_coin_2.setOnClickListener(v -> buyItems(500));
        btn_coin_3.setOnClickListener(v -> buyItems(1000));
        btn_coin_4.setOnClickListener(v -> buyItems(2000));
        show_ad_btn.setOnClickListener(v -> showAd());
    }

    /**
     * Returns false when there is no active network (null info) and true while the active one is
     * connected or still connecting.
     */
    public boolean isConnectedToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void AddScore(int score) {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        // Adds to the stored balance, using -2 when the key is missing, so a first reward of 10 on
        // an empty store saves 8.
        editor.putInt(GameActivityJadval2.ScoreDatabaseString, preferences.getInt(GameActivityJadval2.ScoreDatabaseString, -2) + score);
        editor.apply();
        showLongToast(score + " سکه دریافت شد!");
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Every credit, whether from a purchase or an ad, ends by closing the shop through the
        // custom back transition.
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Refreshes the balance in Persian digits each time the screen returns, showing -1 when
        // nothing is stored.
        coins_tv.setText(MyTools.persianNumGenerator(String.valueOf(preferences.getInt(GameActivityJadval2.ScoreDatabaseString, -1))));
    }

    public boolean isPermissionGranted() {
        int permissionState = ContextCompat.checkSelfPermission( ShopActivity.this, Manifest.permission.READ_PHONE_STATE );
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    public void askForPermission() {
        // The answer arrives in onRequestPermissionsResult with this same request code.
        ActivityCompat.requestPermissions( ShopActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_READ_STATE );
    }

    private void showPermissionRequestDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder( ShopActivity.this );
        // Not cancelable, so the user must choose a button, and both buttons lead on to loading an
        // ad.
        builder.setCancelable( false );
        String title;
        // Html.FROM_HTML_MODE_COMPACT needs API 24, so older devices get the same title and button
        // texts without color markup.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            title = "<font color='#404ee6'>دریافت سکه دوبرابر!!!</font>";
            builder.setTitle( Html.fromHtml( title, Html.FROM_HTML_MODE_COMPACT ) );
            builder.setPositiveButton( Html.fromHtml("<font color='#278c15'>صدور مجوز</font>", Html.FROM_HTML_MODE_COMPACT), (dialogInterface, i) -> askForPermission());
            builder.setNegativeButton( Html.fromHtml("<font color='#8a2e17'>نمیخواد</font>", Html.FROM_HTML_MODE_COMPACT), (dialogInterface, i) -> {
                Toast.makeText(ShopActivity.this, "مجوز تایید نشد :(", Toast.LENGTH_SHORT).show();
                dialogInterface.dismiss();
                requestAd();
            });
        } else {
            title = "دریافت سکه دوبرابر!!!";
            builder.setTitle(title);
            builder.setPositiveButton("صدور مجوز", (dialogInterface, i) -> askForPermission());
            builder.setNegativeButton("نمیخواد", (dialogInterface, i) -> {
                Toast.makeText(ShopActivity.this, "مجوز تایید نشد :(", Toast.LENGTH_SHORT).show();
                dialogInterface.dismiss();
                requestAd();
            });
        }
        builder.setMessage("با صدور این مجوز به ازای هر تبلیغ دوبرابر سکه دریافت کنید! این مجوز صرفا برای دریافت Network Type بوده و استفاده دیگری از آن نمی شود. برای نمایش تبلیغات مرتبط بهتر است این مجوز را صادر کنید.");
        AlertDialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        View decorView = window.getDecorView();
        // Lays the dialog out right-to-left to suit the Persian text.
        decorView.setLayoutDirection( View.LAYOUT_DIRECTION_RTL );
        alertDialog.show();
    }

    private void requestAd() {
        // On success stores the ad's response id for showAd; on error retries exactly once through
        // requestAdAgain.
        TapsellPlus.requestRewardedVideoAd(this, "YOUR_TAPSELL_ZONE_ID", new AdRequestCallback() {
            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                super.response(tapsellPlusAdModel);
                rewardedResponseId = tapsellPlusAdModel.getResponseId();
            }

            @Override
            public void error(String message) {
                // Retrying through requestAdAgain, whose error handler does nothing, keeps a
                // failing zone from looping on requests.
                requestAdAgain();
            }
        });
    }

    private void requestAdAgain() {
        TapsellPlus.requestRewardedVideoAd(this, "YOUR_TAPSELL_ZONE_ID", new AdRequestCallback() {
            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                super.response(tapsellPlusAdModel);
                rewardedResponseId = tapsellPlusAdModel.getResponseId();
            }

            @Override
            public void error(String message) {
                // a second failure is ignored
            }
        });
    }

    private void showAd() {
        AdShowListener adShowListener = new AdShowListener() {
            @Override
            public void onOpened(TapsellPlusAdModel tapsellPlusAdModel) {
                super.onOpened(tapsellPlusAdModel);
                // Tells the user that the reward needs the ad to be watched to the end.
                showToast("برای دریافت سکه تبلیغ رو تا آخر تماشا کنین!");
            }

            @Override
            public void onClosed(TapsellPlusAdModel tapsellPlusAdModel) {
                super.onClosed(tapsellPlusAdModel);
            }

            @Override
            public void onRewarded(TapsellPlusAdModel tapsellPlusAdModel) {
                super.onRewarded(tapsellPlusAdModel);
                // Credits the current reward, 5 or 10, and AddScore then closes the shop.
                AddScore(ad_reward_coins);
            }

            @Override
            public void onError(TapsellPlusErrorModel tapsellPlusErrorModel) {
                super.onError(tapsellPlusErrorModel);
            }
        };
        // Shows whatever ad rewardedResponseId points to, then at once asks for the next ad so a
        // later tap has one ready.
        TapsellPlus.showRewardedVideoAd(this, rewardedResponseId, adShowListener);
        requestAd();
    }

    private void buyItems(int profit) {

        // Runs after the billing flow ends; a purchase is credited only after it has been consumed
        // successfully.
        IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = (result, purchase) -> {
            if (result.isSuccess()) {
                IabHelper.OnConsumeFinishedListener onConsumeFinishedListener = (consumedPurchase, consumeResult) -> {
                    if (consumeResult.isSuccess()) {
                        /* You have the last purchased item */
                        AddScore(profit);
                    }
                };

                // Consuming the purchase lets the same pack be bought again and triggers the
                // credit in the listener above.
                mHelper.consumeAsync(purchase, onConsumeFinishedListener);
            }
            if (result.isFailure()) {
                showToast("پرداخت انجام نشد ...");
            }
        };

        // Builds the product id from the amount, e.g. 500 gives "coin_pack_500", matching the ids
        // queried in onCreate.
        mHelper.launchPurchaseFlow(this, "coin_pack_" + profit, mPurchaseFinishedListener, null);
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void showLongToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        this.finish();
        // Must follow finish() so the closing activity uses these slide animations instead of the
        // default transition.
        overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_left_activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_READ_STATE) {
            // Loads an ad whatever the answer, since the ad load was not started earlier while the
            // permission was missing.
            requestAd();
            // An empty grantResults array, as when the request is interrupted, is treated as a
            // denial.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                showToast("مجوز با موفقیت صادر شد :)");
                show_ad_btn.setText("۱۰ سکه" + SPLIT_MARK + "تماشای یک تبلیغ");
                // After a grant, later ads in this session pay 10 coins and the button label
                // matches.
                ad_reward_coins = 10;
            } else {
                Toast.makeText(ShopActivity.this, "مجوز تایید نشد :(", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
