package unnamed;

/** The space above and below a report section's content, in pixels. */
public final class SectionSpacing {

    public static final int topSpacing = DisplayUtils.dp2px(15);
    public static final int bottomSpacing = DisplayUtils.dp2px(15);

    private SectionSpacing() {
    }
}
