package unnamed;

/** The match screen's name for {@link PKPositionApi}: the user's PK position. */
public class PositionInfoTask extends PKPositionApi {
}
