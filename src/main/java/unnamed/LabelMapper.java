package unnamed;

/** What a tap on a label in a label list does with it (the list's screen opens it). */
public interface LabelMapper {
    Object apply(Object label);
}
