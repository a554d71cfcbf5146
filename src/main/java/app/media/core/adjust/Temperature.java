package app.media.core.adjust;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Warms (towards orange) or cools (towards blue) the white balance.
 */
public class Temperature extends AdjustFilter {

    public Temperature() {
        super(new GPUImageWhiteBalanceFilter(5000.0f, 0.0f));
    }

    @Override
    protected void applyValue(int value) {
        // 5000 K leaves the image as it is; the library mixes in its warm colour 0.00006 per
        // kelvin above that and away from it 0.0004 per kelvin below, so both ends mix 0.4.
        float centered = centered(value);
        ((GPUImageWhiteBalanceFilter) getLibraryFilter())
                .setTemperature(5000.0f + centered * (centered < 0 ? 1000.0f : 6667.0f));
    }
}
