package unnamed;

/** One slice of a pie chart: its name, its count (the slice's share of the total) and its colour. */
public class PieItem {

    private final String name;
    private final double count;
    private final int color;

    public PieItem(String name, double count, int color) {
        this.name = name;
        this.count = count;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public double getCount() {
        return count;
    }

    public int getColor() {
        return color;
    }
}
