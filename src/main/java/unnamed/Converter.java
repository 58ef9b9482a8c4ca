package unnamed;

/** Turns one value into another (a tapped item into what its handler gives back). */
public interface Converter<F, T> {
    T apply(F from);
}
