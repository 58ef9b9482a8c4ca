package unnamed;

/** Opens a home popup's link on its page; answers whether the page handled it. */
public interface PopupCallback {
    boolean handle(String deepLink);
}
