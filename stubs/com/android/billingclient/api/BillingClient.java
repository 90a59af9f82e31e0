// Stand-in for Google Play Billing's BillingClient (billing 3.x API): a store that answers unpaid; only BillingClient.addTestPurchase (called by tests) gives it a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class BillingClient {

    public static final class SkuType {
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Nothing is recorded, so build accepts clients that skip this call, while Play Billing's
         * build throws IllegalArgumentException without it.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * A null listener is allowed here and is never registered, while Play Billing's build
         * throws IllegalArgumentException when no listener was set.
         */
        public BillingClient build() {
            if (listener != null) {
                synchronized (LISTENERS) {
                    LISTENERS.add(listener);
                }
            }
            return new BillingClient(listener);
        }
    }

    private static final Set<PurchasesUpdatedListener> LISTENERS =
            Collections.newSetFromMap(new IdentityHashMap<PurchasesUpdatedListener, Boolean>());
    private static final List<Purchase> OWNED = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /** Connecting always succeeds; the listener hears it on the main thread. */
    public void startConnection(final BillingClientStateListener listener) {
        ready = true;
        onMain(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    /** The flow opens (OK) and then ends without payment: the listener hears USER_CANCELED. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The activity and params are ignored, so no SKU is checked and no purchase screen is
        // shown.
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_UNAVAILABLE, "Billing service not connected");
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "No payment made"), null);
                }
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /** Every asked SKU is known to the store. */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        if (params.getSkusList() != null) {
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(sku));
            }
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
            }
        });
    }

    /**
     * The SKU type and the connection state are ignored, so every recorded purchase comes back,
     * while Play Billing returns only purchases of the asked type.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (OWNED) {
            return new Purchase.PurchasesResult(new ArrayList<>(OWNED));
        }
    }

    /**
     * Test hook (no app code calls it): the store records a paid purchase of sku, and every listener set on a
     * built client hears it (OK with the purchase) on the main thread, as after a completed purchase flow.
     */
    public static Purchase addTestPurchase(String sku, String purchaseToken, String orderId) {
        final Purchase purchase = new Purchase(sku, purchaseToken, orderId);
        synchronized (OWNED) {
            OWNED.add(purchase);
        }
        final List<PurchasesUpdatedListener> listeners;
        synchronized (LISTENERS) {
            listeners = new ArrayList<>(LISTENERS);
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                for (PurchasesUpdatedListener listener : listeners) {
                    List<Purchase> purchases = new ArrayList<>();
                    purchases.add(purchase);
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), purchases);
                }
            }
        });
        return purchase;
    }

    /** Test hook: forgets the purchases that tests gave. */
    public static void clearTestPurchases() {
        synchronized (OWNED) {
            OWNED.clear();
        }
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
