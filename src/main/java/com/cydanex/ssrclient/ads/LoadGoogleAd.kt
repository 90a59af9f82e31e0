/*
 * Loads and shows a Google Mobile Ads interstitial for one activity and ad unit. Construction
 * initializes MobileAds and, only when adType is 1, creates the interstitial, attaches its
 * listener and starts the first load. showInterstitialAd shows the ad only if it has loaded, and
 * closing an ad starts loading the next one.
 */
package com.cydanex.ssrclient.ads

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

class LoadGoogleAd(private var activity: Activity, adUnitId: String, adType: Int) {

    internal var mInterstitialAd: InterstitialAd? = null

    init {
        MobileAds.initialize(activity)
        if (adType == 1) {
            mInterstitialAd = InterstitialAd(activity)
            // The listener is attached before loadAd, so the load result reaches onAdLoaded or
            // onAdFailedToLoad.
            initInterstitialAdListener()
            mInterstitialAd!!.adUnitId = adUnitId
            mInterstitialAd!!.loadAd(AdRequest.Builder().build())
            Log.d("LoadGoogleAd", "The InterstitialAd")
        }
    }

    private fun initInterstitialAdListener() {
        mInterstitialAd!!.adListener = object : AdListener() {
            override fun onAdClosed() {
                Log.d(TAG, "The interstitial onAdClosed")
                // Reloading after each close keeps an ad ready for the next showInterstitialAd
                // call.
                mInterstitialAd!!.loadAd(AdRequest.Builder().build())
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                Log.d(TAG, "The interstitial onAdFailedToLoad；errorCode==$errorCode")
            }

            override fun onAdLeftApplication() {
                Log.d(TAG, "The interstitial onAdLeftApplication")
            }

            override fun onAdLoaded() {
                Log.d(TAG, "The interstitial onAdLoaded")
            }

            override fun onAdOpened() {
                Log.d(TAG, "The interstitial onAdOpened")
            }
        }
    }

    /**
     * Needs an instance built with adType 1; for any other value mInterstitialAd stays null and
     * the !! throws.
     */
    fun showInterstitialAd() {
        if (mInterstitialAd!!.isLoaded) {
            mInterstitialAd!!.show()
        }
    }

    private val TAG = "LoadGoogleAd"
}
