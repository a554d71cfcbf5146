package app.ads;

import android.content.Context;

/**
 * The constructor arguments and setEnabled are ignored; an instance holds no state.
 */
public class AdRequest2 {
	public AdRequest2(Context context, String str) {
		super();
	}
	public void setEnabled(boolean enabled) {
		
	}
}
