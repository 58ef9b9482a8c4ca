package unnamed;

/** The helper a room screen attaches to its views (the grid room's base holds a field of this type; nothing sets it). */
public class AttachedHelper {
}
