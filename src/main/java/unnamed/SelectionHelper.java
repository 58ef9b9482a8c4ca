package unnamed;

/** Single choice among items: the items say whether they are the chosen one. */
public class SelectionHelper {

    /** An item that can be the chosen one. */
    public interface Selectable {
        boolean isSelected();

        void setSelected(boolean selected);
    }

    private android.app.Activity activity;
    private android.app.Dialog sheet;
    private java.util.List<com.vallenix.android.module.jingpinban.xuanke.home.XuankeDetail.YuyueGroup> groups;

    public SelectionHelper() {
    }

    /** The sheet of a theme-selection task's chosen themes, shown over activity. */
    public SelectionHelper(android.app.Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the chosen themes (those with a selected time) of each group, with a button that hands
     * the task to onSubmit.
     */
    public void show(com.vallenix.android.module.jingpinban.xuanke.home.XuankeDetail detail,
                     java.util.List<com.vallenix.android.module.jingpinban.xuanke.home.XuankeDetail.YuyueGroup> groups,
                     androidx.core.util.Consumer<com.vallenix.android.module.jingpinban.xuanke.home.XuankeDetail> onSubmit) {
        this.groups = groups;
        dismiss();
        android.widget.LinearLayout content = new android.widget.LinearLayout(activity);
        content.setOrientation(android.widget.LinearLayout.VERTICAL);
        for (com.vallenix.android.module.jingpinban.xuanke.home.XuankeDetail.YuyueGroup group : groups) {
            android.widget.TextView title = new android.widget.TextView(activity);
            title.setText(group.getTitle());
            content.addView(title);
            if (group.getThemes() == null) {
                continue;
            }
            for (com.vallenix.android.module.jingpinban.xuanke.home.XuankeDetail.Theme theme : group.getThemes()) {
                if (theme.getSelectedInterval() != null) {
                    android.widget.TextView row = new android.widget.TextView(activity);
                    row.setText(theme.getTitle());
                    content.addView(row);
                }
            }
        }
        android.widget.Button submit = new android.widget.Button(activity);
        submit.setText("提交");
        submit.setOnClickListener(v -> onSubmit.accept(detail));
        content.addView(submit);
        sheet = new android.app.Dialog(activity);
        sheet.setContentView(content);
        sheet.show();
    }

    public void dismiss() {
        if (sheet != null && sheet.isShowing()) {
            sheet.dismiss();
        }
        sheet = null;
    }

    /** Drops a cancelled theme from the sheet's groups. */
    public void removeTheme(long reservationThemeId) {
        if (groups == null) {
            return;
        }
        for (com.vallenix.android.module.jingpinban.xuanke.home.XuankeDetail.YuyueGroup group : groups) {
            if (group.getThemes() != null) {
                group.getThemes().removeIf(t -> t.getReservationThemeId() == reservationThemeId);
            }
        }
    }
}
