package unnamed;

/** What a pay screen shows in its content stub: the products to choose and the way to pay for them. */
public interface PayContent {
}
