/*
 * Base of every loader, with a type code (1 rect, 2 banner, 3 interstitial in this package) and an
 * on/off switch.
 */
package ad.loader;

public interface Loadable {
    int getType();

    void setEnabled(boolean enabled);
}
