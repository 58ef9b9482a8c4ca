package unnamed;

/** What a UBB element carries: its tag name and the attribute after "=". */
public class UbbData {
    private final String name;
    private final UbbAttribute attrs;

    public UbbData(String name, UbbAttribute attrs) {
        this.name = name;
        this.attrs = attrs;
    }

    public String getName() {
        return name;
    }

    public UbbAttribute getAttrs() {
        return attrs;
    }
}
