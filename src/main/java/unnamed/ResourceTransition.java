package unnamed;

/** How a loaded resource enters its target; the loader hands none (the resource shows at once). */
public interface ResourceTransition<R> {
}
