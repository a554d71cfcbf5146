/*
 * Turns each child of a ViewGroup tagged "rate" into a star. Each star gets a selector image and
 * an id equal to its index among the stars. A click selects that star and all stars before it,
 * then reports the index to the listener.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cameraforphone11.camerapromax.R;

import java.util.ArrayList;
import java.util.List;

public class RateStarGroup  implements View.OnClickListener{
	
	private RateListener listener;
	private final List<View> stars = new ArrayList<View>(5);

	public RateStarGroup(ViewGroup group, boolean isBlue) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if ("rate".equals(child.getTag())) {
				
				if (child instanceof ImageView) {
					ImageView iv = (ImageView) child;
					iv.setImageResource(isBlue ? R.drawable.adv_rate_b_selector
							: R.drawable.adv_rate_selector);
				}
				
				// Ids count tagged children only, so untagged views in between do not shift them;
				// onClick relies on id equalling list position.
				child.setId(stars.size());
				child.setOnClickListener(this);
				stars.add(child);
			}
		}
	}
	
	public void setListener(RateListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		int which = v.getId();
		
		for (int i = 0; i < stars.size(); i++) {
			View star = stars.get(i);
			// Clicking the star with id 2 selects stars 0, 1 and 2 and deselects the rest.
			star.setSelected(i <= which);
			
		}
		
		// The listener is optional; with none set, only the selection changes.
		if (listener != null)
			listener.onRate(which);
	}
	

}
