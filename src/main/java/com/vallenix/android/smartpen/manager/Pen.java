package com.vallenix.android.smartpen.manager;

import android.graphics.Color;

/**
 * A smart pen the user has paired: its address, the name it is shown under, and the ink it writes
 * with. Two records are the same pen when their addresses match.
 */
public class Pen {

    /** Ink colours a pen can write in. */
    public enum PenColor {
        BLACK(Color.BLACK), RED(Color.RED), BLUE(Color.BLUE);

        public final int color;

        PenColor(int color) {
            this.color = color;
        }
    }

    /** Stroke widths, with the word the settings show for each. */
    public enum PenThickness {
        THIN("细"), NORMAL("中"), THICK("粗");

        public final String desc;

        PenThickness(String desc) {
            this.desc = desc;
        }
    }

    public String macAddress;
    public String alias;
    public String model;
    /** Percent; 0 or below when not known. Held in memory only. */
    public transient int battery;
    public long latestConnectTime;
    public PenColor penColor = PenColor.BLACK;
    public PenThickness penThickness = PenThickness.NORMAL;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Pen)) {
            return false;
        }
        Pen other = (Pen) o;
        return macAddress != null && macAddress.equals(other.macAddress);
    }

    @Override
    public int hashCode() {
        return macAddress == null ? 0 : macAddress.hashCode();
    }
}
