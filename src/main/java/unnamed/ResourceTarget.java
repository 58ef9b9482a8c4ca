package unnamed;

/** Receives a resource the image loader fetched (see {@link ImageLoader.ImageRequest#downloadInto}). */
public abstract class ResourceTarget<R> {
    public abstract void onResourceReady(R resource, ResourceTransition<? super R> transition);

    /** The resource could not be had; nothing to do by default. */
    public void onLoadFailed() {
    }
}
