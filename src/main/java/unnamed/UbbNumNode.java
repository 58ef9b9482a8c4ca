package unnamed;

/** A numbered marker, [num=id:N,background-color:#..]N[/num]: tappable, drawn on its colour. */
public class UbbNumNode extends UbbNode {
    public UbbNumNode(UbbData data) {
        super(data);
    }
}
