package unnamed;

/** Set (true) in the activity's EventStore when the user joined the community from a feed page. */
public final class CommunityJoinedEvent {
    private CommunityJoinedEvent() {
    }
}
