/*
 * Renders VIP status and purchase options from billing data held by the AppSettings singleton.
 * While the fragment is resumed, its billingListener is AppSettings' billing update listener, and
 * onResume re-renders if the VIP state changed since the last render. onViewCreated binds the
 * views and renders once. refreshUi takes one of two paths: for a VIP it shows a lifetime
 * entitlement, or the days left and end time of the active subscription with a manage button.
 * Otherwise it fills monthly, yearly and lifetime purchase buttons from the SKU details, each
 * tagged with its SkuDetails and wired to SubscriptionClickListener with codes 1 to 3.
 */
package app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import actionbar.ActionBarHelper;
import app.pg.circleoffifths.R;
import billing.AppSettings;
import app.glue.ChordChooserCallback;
import util.StringUtils;

public class SubscriptionFragment extends androidx.fragment.app.Fragment {

    /**
     * Used as the index of the first lifetime SKU and as the threshold for showing a saving.
     */
    public static final int ZERO = 0;

    public TextView headingText;
    public TextView vipBenefitsText;
    public LinearLayout subscriptionDetailLayout;
    public TextView subscriptionPeriodText;
    public TextView subscriptionPeriodDetailText;
    public TextView termsText;
    public LinearLayout nonVipButtonGroup;
    public Button subscribe1MonthButton = null;
    public Button subscribe1YearButton = null;
    public Button subscribeLifetimeButton = null;
    public TextView emptyOptionsText = null;
    public Button manageButton = null;
    /**
     * VIP state as of the last refreshUi; onResume compares it with AppSettings to decide whether
     * to re-render.
     */
    public boolean isVip = false;

    public final UiRunnable vipStateListener = new UiRunnable(23, this);
    /**
     * Set on AppSettings only between onResume and onPause.
     */
    public final ChordChooserCallback billingListener = new ChordChooserCallback(24, this);

    public SubscriptionFragment() {
        super(R.layout.frag_subscription);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.help, menu);
    }

    @Override // androidx.fragment.app.Fragment
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Any other item returns false, leaving it to other handlers.
        if (R.id.action_help != item.getItemId()) return false;
        AppState.openUserGuide(requireActivity(), getResources().getString(R.string.action_help), "subscription.html");
        return true;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onPause() {
        super.onPause();

        // Cleared on pause, so AppSettings holds no listener into this fragment while it is not
        // resumed.
        AppSettings.getInstance().billingUpdateListener = null;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();

        AppSettings.getInstance().billingUpdateListener = this.billingListener;

        // Update ActionBar Title
        ActionBarHelper.setTitle(getActivity(),
                getResources().getString(R.string.frag_subscription_title),
                this.getClass().getName()
        );

        // Only a change in VIP state triggers a re-render here; other billing changes seen on
        // resume do not.
        if (this.isVip != AppSettings.getInstance().isVip()) {
            this.refreshUi();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d("###### FragSubscription", "onViewCreated() - called");

        // Return if caller Activity has not yet initialized
        if (getActivity() == null) {
            return;
        }

        this.headingText = view.findViewById(R.id.txtHeading);
        this.vipBenefitsText = view.findViewById(R.id.txtVipBenefitsHeading);
        this.subscriptionDetailLayout = view.findViewById(R.id.llSubscriptionDetail);
        this.subscriptionPeriodText = view.findViewById(R.id.txtSubscriptionPeriod);
        this.subscriptionPeriodDetailText = view.findViewById(R.id.txtSubscriptionPeriodDetail);
        this.termsText = view.findViewById(R.id.txtTermsAndConditions);
        this.nonVipButtonGroup = view.findViewById(R.id.llBtnGrpForNonVip);
        this.subscribe1MonthButton = view.findViewById(R.id.btnSubscribe1Month);
        this.subscribe1YearButton = view.findViewById(R.id.btnSubscribe1Year);
        this.subscribeLifetimeButton = view.findViewById(R.id.btnSubscribeLifetime);
        this.emptyOptionsText = view.findViewById(R.id.txtEmptySubscriptionOptionsMessage);
        this.manageButton = view.findViewById(R.id.btnManageSubscription);

        // Runs once the views are bound, since refreshUi uses each of these fields.
        this.refreshUi();
    }

    public final void refreshUi() {
        // The manage listener is attached on every refresh, whether or not the button ends up
        // visible.
        final View.OnClickListener manageListener = new SubscriptionClickListener(this, 0);
        this.manageButton.setOnClickListener(manageListener);

        this.isVip = AppSettings.getInstance().isVip();
        final ArrayList<SkuDetails> monthlySkuDetailsList = AppSettings.getInstance().subscriptionSkuDetails;
        SkuDetails monthlySkuDetails = null;
        // Picks the first subscription SKU whose subscriptionPeriod is P1M, the ISO 8601 duration
        // for one month, or null if there is none; the next loop does the same for P1Y, one year.
        for (SkuDetails skuDetails : monthlySkuDetailsList) {
            if (skuDetails.b.optString("subscriptionPeriod").equals("P1M")) {
                monthlySkuDetails = skuDetails;
                break;
            } // End if
        } // End for
        final ArrayList<SkuDetails> yearlySkuDetailsList = AppSettings.getInstance().subscriptionSkuDetails;
        SkuDetails yearlySkuDetails = null;
        for (SkuDetails skuDetails : yearlySkuDetailsList) {
            if (skuDetails.b.optString("subscriptionPeriod").equals("P1Y")) {
                yearlySkuDetails = skuDetails;
                break;
            } // End if
        } // End for

        final ArrayList<SkuDetails> lifetimeSubscriptionsList = AppSettings.getInstance().inAppSkuDetails;
        // Only the first in-app SKU is offered as the lifetime option; an empty list gives null.
        SkuDetails lifetimeSubscriptionSkuDetails = !lifetimeSubscriptionsList.isEmpty() ?
                lifetimeSubscriptionsList.get(ZERO) : null;

        if (this.isVip) {
            this.headingText.setText(getResources().getString(R.string.str_you_are_vip));
            this.vipBenefitsText.setText(getResources().getString(R.string.str_your_entitlements));
            subscriptionDetailLayout.setVisibility(View.VISIBLE);

            final AppSettings settings1 = AppSettings.getInstance();
            boolean hasLifetimePurchase = false;
            // Checks every in-app SKU against every product id of every stored purchase; a match
            // also needs purchase.a() to equal 1. The label lets the first match leave all three
            // loops.
            lifetimeSubscriptionsLoop:
            for (SkuDetails subscription : (ArrayList<SkuDetails>) settings1.inAppSkuDetails) {
                for (Purchase purchase : (ArrayList<Purchase>) settings1.purchases) {
                    for (String purchaseProductId : purchase.b()) {
                        if (subscription.b.optString("productId")
                                .equals(purchaseProductId) &&
                                1 == purchase.a()) {
                            hasLifetimePurchase = true;
                            break lifetimeSubscriptionsLoop;
                        } // End if
                    } // End for
                } // End for
            } // End for

            // A lifetime entitlement shows the lifetime texts; it hides the manage button,
            // purchase buttons, empty message and terms, then ends the refresh.
            if (hasLifetimePurchase) {
                this.subscriptionPeriodText.setText(getResources().getText(
                        R.string.str_subscription_period_lifetime));
                this.subscriptionPeriodDetailText.setText(getResources().getText(
                        R.string.str_subscription_period_lifetime_details));

                this.manageButton.setVisibility(View.GONE);
                this.nonVipButtonGroup.setVisibility(View.GONE);
                this.emptyOptionsText.setVisibility(View.GONE);
                this.termsText.setVisibility(View.GONE);
                return;
            } // End if

            final AppSettings settings2 = AppSettings.getInstance();
            Date subscriptionExpiryDate = null;
            final Purchase activePurchase = settings2.getActivePurchase();
            if (null != activePurchase) {
                subscriptionExpiryDate = settings2.getExpiryDate(activePurchase);
            } // End if
            // Without an active purchase or its expiry date the detail layout is hidden, but the
            // manage button below is still shown.
            if (null == subscriptionExpiryDate) {
                subscriptionDetailLayout.setVisibility(View.GONE);
            } else {
                Date todayDate = new Date();
                long subscriptionRemainingPeriod =
                        subscriptionExpiryDate.getTime() - todayDate.getTime();
                // toDays truncates toward zero: 36 hours left gives 1 and 71 hours gives 2. Under
                // a day gives 0, and an expiry already past gives 0 or a negative count.
                int subscriptionRemainingDays =
                        (int) TimeUnit.MILLISECONDS.toDays(subscriptionRemainingPeriod);

                String subscriptionPeriodText;
                // Only counts above 1 get the plural, so 0, 1 and negative counts read as Day
                // Remaining.
                if (subscriptionRemainingDays > 1) {
                    subscriptionPeriodText = subscriptionRemainingDays + " Days Remaining";
                } else {
                    subscriptionPeriodText = subscriptionRemainingDays + " Day Remaining";
                } // End if
                this.subscriptionPeriodText.setText(subscriptionPeriodText);

                TimeZone currentTimeZone = TimeZone.getDefault();

                // Shows weekday, day, abbreviated month, year and 12-hour time with an AM/PM
                // marker, in the device locale and default time zone; the result is wrapped as
                // Ends on ... with a closing period.
                DateFormat expiryDateFormat = new SimpleDateFormat(
                        "EEE, d MMM yyyy, h:mm a",
                        Locale.getDefault()
                );
                expiryDateFormat.setTimeZone(currentTimeZone);

                String expiryDateString =
                        String.join("",
                                "Ends on ",
                                expiryDateFormat.format(subscriptionExpiryDate),
                                "."
                        );

                this.subscriptionPeriodDetailText.setText(expiryDateString);
            } // End if
            this.manageButton.setVisibility(View.VISIBLE);
            this.nonVipButtonGroup.setVisibility(View.GONE);
            this.emptyOptionsText.setVisibility(View.GONE);
            this.termsText.setVisibility(View.GONE);

        } else {
            this.headingText.setText(getResources().getString(R.string.str_become_vip));
            this.vipBenefitsText.setText(getResources().getString(R.string.str_vip_benefits));
            this.subscriptionDetailLayout.setVisibility(View.GONE);
            this.nonVipButtonGroup.setVisibility(View.VISIBLE);
            this.termsText.setVisibility(View.VISIBLE);

            this.manageButton.setVisibility(View.GONE);

            // Show the empty message when no subscription option is available
            if (monthlySkuDetails == null &&
                    yearlySkuDetails == null &&
                    lifetimeSubscriptionSkuDetails == null) {
                // With no SKU at all the empty message replaces the terms, overriding the VISIBLE
                // set just above.
                this.emptyOptionsText.setVisibility(View.VISIBLE);
                this.termsText.setVisibility(View.GONE);
            } else {
                this.emptyOptionsText.setVisibility(View.GONE);
                this.termsText.setVisibility(View.VISIBLE);
            } // End if

            // Stays 0 without a monthly SKU, and the yearly saving below reads it. Prices are in
            // micros, millionths of the currency unit, and the original price is used in place of
            // the current one when present.
            long monthlyOriginalPrice = 0L;
            if (null != monthlySkuDetails) {
                final JSONObject monthlySub = monthlySkuDetails.b;
                if (monthlySub.has("original_price_micros")) {
                    monthlyOriginalPrice = monthlySub.optLong("original_price_micros");
                } else {
                    monthlyOriginalPrice = monthlySub.optLong("price_amount_micros");
                } // End if

                final String monthlySubDesc = monthlySub.optString("description");
                final String monthlySubPrice = monthlySub.optString("price");
                // The button text is the description, a line break, then the price followed by
                // /month.
                final String monthlySubTitle = monthlySubDesc +
                        "\n" +
                        monthlySubPrice + "/month";
                this.subscribe1MonthButton.setText(monthlySubTitle);
                this.subscribe1MonthButton.setTag(monthlySkuDetails);

                this.subscribe1MonthButton.setVisibility(View.VISIBLE);
                this.subscribe1MonthButton.setOnClickListener(
                        new SubscriptionClickListener(this, 1));
            } else {
                this.subscribe1MonthButton.setVisibility(View.GONE);
            } // End if

            if (null != yearlySkuDetails) {
                final JSONObject yearlySub = yearlySkuDetails.b;
                final String yearlySubDesc = yearlySub.optString("description");

                long yearlyOriginalPrice;
                if (yearlySub.has("original_price_micros")) {
                    yearlyOriginalPrice = yearlySub.optLong("original_price_micros");
                } else {
                    yearlyOriginalPrice = yearlySub.optLong("price_amount_micros");
                } // End if

                String discountString = "";
                // Saving is (12 × monthly − yearly) / (12 × monthly) × 100, rounded. Example:
                // monthly 4990000 and yearly 39990000 give 19890000 / 59880000 ≈ 33.2, shown as
                // SAVE 33%. Without a monthly SKU the divisor is 0, so the float quotient is
                // negative infinity or NaN; it rounds to a value not above 0, and no saving is
                // shown.
                long savingPercent = Math.round((float)(monthlyOriginalPrice*12 - yearlyOriginalPrice)
                        / (float)(monthlyOriginalPrice*12) * 100);
                if (savingPercent > ZERO) {
                    discountString = " - SAVE "  + String.valueOf(savingPercent) + "%";
                } // End if

                final String yearlySubPrice = yearlySub.optString("price");
                final String yearlySubTitle = yearlySubDesc + discountString +
                        "\n" + yearlySubPrice + "/year";
                this.subscribe1YearButton.setText(yearlySubTitle);
                this.subscribe1YearButton.setTag(yearlySkuDetails);

                this.subscribe1YearButton.setVisibility(View.VISIBLE);
                this.subscribe1YearButton.setOnClickListener(
                        new SubscriptionClickListener(this, 2));
            } else {
                this.subscribe1YearButton.setVisibility(View.GONE);
            } // End if

            if (null != lifetimeSubscriptionSkuDetails) {
                final AppSettings settings = AppSettings.getInstance();
                final JSONObject lifetimeSub = lifetimeSubscriptionSkuDetails.b;
                final String lifetimeProductId = lifetimeSub.optString("productId");
                // If any stored purchase has the lifetime product id and purchase.a() equals 1,
                // the lifetime button is hidden and refreshUi returns; every other view is already
                // set by then.
                for (Purchase purchase : (ArrayList<Purchase>) settings.purchases) {
                    for (String purchaseProductId : purchase.b()) {
                        if (purchaseProductId.equals(lifetimeProductId) && 1 == purchase.a()) {
                            this.subscribeLifetimeButton.setVisibility(View.GONE);
                            return;
                        } // End if
                    } // End for
                } // End for

                final String lifetimeSubDesc = lifetimeSub.optString("description");
                final String lifetimeSubPrice = lifetimeSub.optString("price");
                // Unlike the subscription buttons, the lifetime text has no period suffix, only
                // description and price.
                final String lifetimeSubTitle = lifetimeSubDesc +
                        "\n" + lifetimeSubPrice;
                this.subscribeLifetimeButton.setText(lifetimeSubTitle);
                this.subscribeLifetimeButton.setTag(lifetimeSubscriptionSkuDetails);

                this.subscribeLifetimeButton.setVisibility(View.VISIBLE);
                this.subscribeLifetimeButton.setOnClickListener(
                        new SubscriptionClickListener(this, 3));
            } else {
                this.subscribeLifetimeButton.setVisibility(View.GONE);
            } // End if
        } // End if
    } // End method

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the fragment add the help menu.
        setHasOptionsMenu(true);
    }

} // End class
