/*
 * Runs at process start: applies the stored night mode, then configures the BillingManager
 * singleton and starts its store connection. onTerminate ends that connection and clears the
 * singleton.
 */
package app.pg.libscalechordprogression;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import app.pg.circleoffifths.R;

import java.util.ArrayList;
import java.util.Arrays;

import playstore.ClientBuilder;
import playstore.ExtendedStoreClient;
import playstore.PendingPurchaseOptions;
import playstore.StoreClient;

import androidx.preference.PreferenceManager;

import billing.BillingManager;
import billing.PurchasesListener;

public class ScpApplication extends Application
{
	@Override
	public final void onCreate()
	{
		super.onCreate();
		// the theme chosen in Settings (its values are AppCompatDelegate night modes)
		AppCompatDelegate.setDefaultNightMode(Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(
				this).getString("keyAppThemeToUse", "-1")));

		// Product ids come from string-array resources and are copied into lists for the manager.
		final String[] subscriptionSkews = getResources().getStringArray(R.array.subscription_skews);
		final String[] oneTimeSkews = getResources().getStringArray(R.array.one_time_purchase_skews);
		final BillingManager iab = BillingManager.getInstance();
		final String publicKey = getResources().getString(R.string.app_base_64_encoded_public_key);
		final ArrayList<String> subscriptions = new ArrayList<>(Arrays.asList(subscriptionSkews));
		final ArrayList<String> oneTimeProducts = new ArrayList<>(Arrays.asList(oneTimeSkews));

		Log.d("y2.d", "BillingManager() - Called");
		// Runs only when no client exists yet and a public key is set; otherwise the manager is
		// left as it is.
		if (iab.client == null && !TextUtils.isEmpty(publicKey))
		{
			// Clears earlier owned items, details and the pending query before the new connection
			// fills them.
			iab.publicKey = publicKey;
			iab.subscriptionSkus.clear();
			iab.subscriptionSkus.addAll(subscriptions);
			iab.oneTimeSkus.clear();
			iab.oneTimeSkus.addAll(oneTimeProducts);
			iab.pendingQuery = null;
			iab.ownedSubscriptions.clear();
			iab.ownedProducts.clear();
			iab.subscriptionDetails.clear();
			iab.productDetails.clear();
			iab.connectionState = 2;

			// The builder gets the manager's purchases listener and pending options, with one-time
			// products enabled and other pending purchases disabled.
			final ClientBuilder builder = new ClientBuilder(this);
			builder.listener = iab.purchasesListener;
			final PendingPurchaseOptions options = new PendingPurchaseOptions();
			options.oneTimeProductsEnabled = true;
			options.otherPendingEnabled = false;
			builder.pendingOptions = options;

			// Setup stops with IllegalArgumentException if the manager has no purchases listener
			// or if one-time pending purchases are off.
			if (builder.listener == null)
			{
				throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
			}
			if (builder.pendingOptions == null || !builder.pendingOptions.oneTimeProductsEnabled)
			{
				throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
			}

			StoreClient client;
			if (builder.listener != null)
			{
				final PendingPurchaseOptions builderOptions = builder.pendingOptions;
				final PurchasesListener listener = builder.listener;
				// useExtendedClient chooses between the extended and the standard store client;
				// both get the same options and listener.
				if (builder.useExtendedClient())
				{
					client = new ExtendedStoreClient(builderOptions, this, listener);
				}
				else
				{
					client = new StoreClient(builderOptions, this, listener);
				}
			}
			else
			{
				final PendingPurchaseOptions builderOptions = builder.pendingOptions;
				if (builder.useExtendedClient())
				{
					client = new ExtendedStoreClient(builderOptions, this);
				}
				else
				{
					client = new StoreClient(builderOptions, this);
				}
			}

			iab.client = client;
			// The client is stored before connecting so onTerminate can end it; connection results
			// go to the manager's connectionListener.
			client.startConnection(iab.connectionListener);
		}
		Log.d("y2.d", "BillingManager() - Calling startConnection()");
	}

	@Override
	public final void onTerminate()
	{
		super.onTerminate();

		final BillingManager iab = BillingManager.getInstance();
		Log.d("y2.d", "Destroy() - Called");
		// Ends the connection only if the client reports ready, then drops the client and clears
		// the static instance.
		if (BillingManager.instance != null)
		{
			final StoreClient client = iab.client;
			if (client != null)
			{
				if (client.isReady())
				{
					iab.client.endConnection();
				}
				iab.client = null;
			}
			BillingManager.instance = null;
		}
	}
}
