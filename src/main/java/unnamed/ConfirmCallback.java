package unnamed;

/** The two answers of a confirm-or-cancel dialog. */
public interface ConfirmCallback {
    void onConfirm();

    void onCancel();
}
