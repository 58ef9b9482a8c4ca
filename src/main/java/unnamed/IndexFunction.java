package unnamed;

/** What a pager shows for a page index (its title, its mode, ...). */
public interface IndexFunction<T, R> {
    R apply(T index);
}
