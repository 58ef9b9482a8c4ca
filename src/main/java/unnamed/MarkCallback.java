package unnamed;

import androidx.core.util.Consumer;

/** Tells the user whether a note mark was kept. */
public class MarkCallback implements Consumer<Boolean> {
    /** owner: what asked for the mark. */
    public MarkCallback(Object owner) {
    }

    @Override
    public void accept(Boolean kept) {
        ToastUtils.show(kept ? "笔记已保存" : "笔记保存失败");
    }
}
