package unnamed;

/** The data of an element that stands for an item of its own (a score point, ...): its info. */
public class UbbElementData extends UbbData {
    /** The item the element points to, named by the "id" pair of the tag's value. */
    public static class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    private final Info info;

    public UbbElementData(String name, UbbAttribute attrs) {
        super(name, attrs);
        this.info = new Info(attrs.get("id"));
    }

    public Info getInfo() {
        return info;
    }
}
