package unnamed;

/** Why the app asks for a permission: shown with the system's request (title and text). */
public class PermissionRationale {
    public final String permission;
    public final String title;
    public final String text;

    PermissionRationale(String permission, String title, String text) {
        this.permission = permission;
        this.title = title;
        this.text = text;
    }

    public static PermissionRationale of(String permission, String title, String text) {
        return new PermissionRationale(permission, title, text);
    }
}
