package unnamed;

/** A highlighted range of the shown text (start inclusive, end exclusive) with its id and colour. */
public class UbbMark {
    public final int start;
    public final int end;
    public int id;
    public int color;

    public UbbMark(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
