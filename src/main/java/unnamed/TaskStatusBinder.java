/*
 * Shows a task's status name in the TextView and hides the view when the name is empty.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.Task;

public class TaskStatusBinder {
    public static void bindStatus(TextView statusTextView, Task task) {

        if (TextUtils.isEmpty(task.getStatusShowName())) {
            statusTextView.setVisibility(View.GONE);
        } else {
            statusTextView.setText(task.getStatusShowName());

            // Status 10 gets the jpb_lecture_action_text_finished colour; any other status gets
            // fb_blue.
            if(task.getStatus() == 10)
                statusTextView.setTextColor(statusTextView.getResources().getColor(R.color.jpb_lecture_action_text_finished));
            else
                statusTextView.setTextColor(statusTextView.getResources().getColor(R.color.fb_blue));
            // Set explicitly so that a view hidden by an earlier call with an empty name is shown
            // again.
            statusTextView.setVisibility(View.VISIBLE);
        }
    }
}
