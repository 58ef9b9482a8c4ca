package unnamed;

/** The pay channels a purchase offers, as the channel views show and pick them. */
public class PayChannelModel {

    /** A choice the user makes among the channels (an instalment plan). */
    public interface Channel {
    }
}
