/*
 * Load listener for native requests: a success and a failure each lower the model's pendingCount,
 * so the next loadAds can send new requests in place of finished ones.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

//监听广告 loading 结果
class NativeAdListener extends AdListener {

    final NativeAdModel model;

    NativeAdListener(NativeAdModel model) {
        this.model = model;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        model.pendingCount.decrementAndGet();
        AdLog.logDebug("NativeModel","onAdFailedToLoad:errorCode="+errorCode);
    }

    @Override
    public void onAdLoaded() {
        AdLog.logDebug("NativeModel","onAdLoaded");
        model.pendingCount.decrementAndGet();
    }
}
