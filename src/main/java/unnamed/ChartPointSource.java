package unnamed;

/** Where a chart's points are drawn (x, y in the view) and what each one says. */
public interface ChartPointSource {

    boolean hasPoint(int position);

    String getDescription(int position);

    float getY(int position);

    float getX(int position);
}
