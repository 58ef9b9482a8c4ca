/*
 * Holds a color style: an enabled flag, an index, and dark and light color ints, each read through
 * a plain getter.
 */
package unnamed;

public class ColorStyle extends BaseStyle {
    public boolean enabled;
    public int index;
    public int darkColor;
    public int lightColor;

    /**
     * Starts disabled, with fixed dark and light color defaults; index stays 0.
     */
    public ColorStyle() {
        this.enabled = false;
        this.darkColor = -12827057;
        this.lightColor = -657414;
    }

    public int getLightColor() {
        return this.lightColor;
    }

    public int getDarkColor() {
        return this.darkColor;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
