package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.smartpen.data.Chapter;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

/** The book's chapters; a tap scrolls to the chapter's page, the current one is marked. */
public class CatalogDialog extends Dialog {

    public CatalogDialog(Activity activity, DialogManager dialogManager, List<Chapter> chapters,
                         Consumer<Integer> onPageSelected, Supplier<Integer> currentPage) {
        super(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        if (chapters != null) {
            for (Chapter chapter : chapters) {
                TextView item = new TextView(activity);
                item.setText(chapter.title);
                item.setTextColor(chapter.pageNum == currentPage.get() ? Color.BLUE : Color.BLACK);
                item.setOnClickListener(v -> {
                    onPageSelected.accept(chapter.pageNum);
                    dismiss();
                });
                list.addView(item);
            }
        }
        setContentView(list);
    }
}
