package app.ads;

/**
 * Hears which star of a RateStarGroup was clicked.
 */
public interface RateListener {
    /**
     * @param star the clicked star, 0 for the first
     */
    void onRate(int star);
}
