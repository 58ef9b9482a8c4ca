package unnamed;

/** Something sold at a price range: from its floor price up to its top price (yuan). */
public interface PriceInfo {

    float getFloorPrice();

    float getTopPrice();
}
