package unnamed;

/** Makes a list row's view holder in its parent. */
public interface ViewHolderFactory<P, VH> {
    VH create(P parent);
}
