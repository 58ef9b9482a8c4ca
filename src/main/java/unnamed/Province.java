package unnamed;

import java.io.Serializable;

/** A province (exam region) by its id, as the mock-exam reports name the region of a result. */
public class Province implements Serializable {
    public int id;

    public Province() {
    }

    public Province(int id) {
        this.id = id;
    }
}
