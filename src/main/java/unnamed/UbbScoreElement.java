package unnamed;

/** A score point of a reviewed answer, [score=id:N,...]..[/score]: tapping it opens its analysis. */
public class UbbScoreElement extends UbbNode {
    public UbbScoreElement(UbbElementData data) {
        super(data);
    }
}
