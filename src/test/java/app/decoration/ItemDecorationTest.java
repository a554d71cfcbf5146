package app.decoration;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemDecorationTest {

    @Test
    public void gridSpacingSharesTheGapsBetweenFourColumns() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new GridLayoutManager(activity, 4));
        // As the collage layout grid sets it up: 12 px gaps.
        recycler.addItemDecoration(new GridSpacingItemDecoration(12, 0xFF202020));
        recycler.setAdapter(new BoxAdapter(8));
        layOut(activity, recycler);

        // 400 px / 4 columns = 100 per column; every item gives up 9 px of width (3 * 12 / 4),
        // spread as 0/9, 3/6, 6/3, 9/0; the first row gets 9 px above, every row 12 px below.
        View first = recycler.getChildAt(0);
        View second = recycler.getChildAt(1);
        View fifth = recycler.getChildAt(4);
        assertEquals(0, first.getLeft());
        assertEquals(91, first.getWidth());
        assertEquals(9, first.getTop());
        assertEquals(103, second.getLeft());
        assertEquals(9 + 50 + 12, fifth.getTop());
        assertEquals(309, recycler.getChildAt(3).getLeft());
    }

    @Test
    public void listDividerLeavesItsSizeBelowEveryItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.addItemDecoration(new ListDividerItemDecoration(0xFF808080, 5, 1));
        recycler.setAdapter(new BoxAdapter(3));
        layOut(activity, recycler);

        assertEquals(0, recycler.getChildAt(0).getTop());
        assertEquals(55, recycler.getChildAt(1).getTop());
        assertEquals(110, recycler.getChildAt(2).getTop());
    }

    private static void layOut(Activity activity, RecyclerView recycler) {
        activity.setContentView(recycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 400, 800);
    }

    /**
     * Items 50 px high filling their cell's width.
     */
    private static class BoxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        BoxAdapter(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = new View(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
