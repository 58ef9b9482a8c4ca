/*
 * Builds a dialog with a message, a close control and two action buttons on a background image
 * whose top corners are rounded. onCreate inflates the layout, binds its views through the
 * generated binding, copies the stored message, button texts and cancelable flag into them, and
 * wires the click handlers. The close control cancels the dialog. Each button first notifies the
 * inherited dialogListener, if one is set, and then dismisses.
 */
package com.vallenix.android.app.ui.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.servant.R;
import unnamed.BaseDialog;
import unnamed.StringUtils;

public class CloseableActionDialog extends BaseDialog {

    @BindView
    ImageView dialogBgView;
    @BindView
    View maskView;
    @BindView
    View closeView;
    @BindView
    TextView messageView;
    @BindView
    TextView positiveBtn;
    @BindView
    TextView negativeBtn;

    private String message;
    private boolean cancelable;
    private String positiveText;
    private String negativeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_action_closeable, null);
        setContentView(view);

        ButterKnife.bind(this, view);

        // Applies the cancelable field, which none of the shown code assigns.
        setCancelable(cancelable);

        dialogBgView.setImageBitmap(createRoundedBackground());

        messageView.setText(message);
        // An empty message hides its view completely (GONE), so it takes no space in the layout.
        messageView.setVisibility(StringUtils.isEmpty((CharSequence) message) ? View.GONE : View.VISIBLE);
        positiveBtn.setText(positiveText);
        negativeBtn.setText(negativeText);

        closeView.setOnClickListener(v -> onCloseClicked(v));
        positiveBtn.setOnClickListener(v -> onPositiveClicked(v));
        negativeBtn.setOnClickListener(v -> onNegativeClicked(v));
    }

    private void onCloseClicked(View v) {
        // cancel() rather than dismiss(), so closing counts as a cancellation and calls neither
        // listener method.
        cancel();
    }

    private void onPositiveClicked(View v) {
        // The inherited listener is cast to AlertDialog.DialogListener, so any listener set on
        // this dialog must implement that interface or the cast fails at click time.
        if (dialogListener != null) {
            ((AlertDialog.DialogListener) dialogListener).onPositiveClick();
        }
        // Dismisses after the callback, so the listener runs while the dialog is still showing.
        dismiss();
    }

    private void onNegativeClicked(View v) {
        if (dialogListener != null) {
            ((AlertDialog.DialogListener) dialogListener).onNegativeClick();
        }
        dismiss();
    }

    /**
     * 圆角背景的样式
     */
    private Bitmap createRoundedBackground() {
        Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.dialog_fb_bg);

        // Empty ARGB_8888 target of the same size; pixels outside the rounded path stay
        // transparent.
        Bitmap dst = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(dst);
        Paint paint = new Paint();
        // CLAMP on both axes, but the path never extends past the bitmap bounds, so no edge
        // stretching is visible.
        BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setAntiAlias(true);
        paint.setShader(shader);
        Path path = new Path();

        // Converts 15dp to pixels and truncates to int, e.g. 15 × 2.75 density = 41.25, giving 41.
        int r = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, getContext().getResources().getDisplayMetrics());
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two top corners are rounded.
        float[] rids = new float[]{r,r,r,r,0,0,0,0};
        path.addRoundRect(new RectF(0, 0, bmp.getWidth(), bmp.getHeight()), rids, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return dst;
    }

    protected CloseableActionDialog() {
        // Passes null for all three base-class constructor arguments.
        super(null, null, null);
    }
}
