package unnamed;

/**
 * An option of a profile choice (a quiz, a course set): the text its row shows.
 */
public interface ProfileOption {

    String getDesc();
}
