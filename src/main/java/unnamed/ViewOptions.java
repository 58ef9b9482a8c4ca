package unnamed;

/** How the exercise container shows an entry point; {@link Default} keeps the container as it is. */
public class ViewOptions {

    public static class Default extends ViewOptions {
    }
}
