/*
 * Accepts a context, an ad unit id and an enabled flag but keeps none of them.
 */
package app.ads;

import android.content.Context;

public class InterstitialAdModel {
	public InterstitialAdModel(Context context, String adUnitId) {
		super();
	}
	public void setEnabled(boolean enabled) {
		
	}
}
