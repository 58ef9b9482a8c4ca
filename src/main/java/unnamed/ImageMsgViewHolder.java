/*
 * Binds a chat image message into a message row. The image content layout is inflated into the
 * container once, and the picture is loaded from its thumbnail URL or else from its local file.
 * Tapping the picture opens a preview of the same source through the router. A delete-only context
 * menu is attached on each bind.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.vallenix.android.kefu.R;
import com.vallenix.android.kefu.chat.viewholder.BaseMsgViewHolder;
import com.vallenix.android.kefu.util.ContextMenuUtils;
import com.vallenix.android.pickimage.Image;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.Message;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageMsgViewHolder extends BaseMsgViewHolder implements LoggableView {
    public ImageMsgViewHolder(@NonNull ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    public void bindContent(ViewGroup container, Message message, boolean needReceipt) {
        // Inflate only into an empty container, so a recycled row reuses the image layout it
        // already holds.
        if (container.getChildCount() == 0) {
            OrientationUtils.inflate(container, R.layout.kefu_chat_item_content_image_view);
        }

        ImageView imageView = container.findViewById(R.id.msg_content_image);

        EMImageMessageBody imageMsg = (EMImageMessageBody) message.body();

        ImageRequestManager requestBuilder = ImageLoader.with(imageView);
        // The remote thumbnail wins whenever it has content and the local path is the fallback;
        // each branch sets a click listener that matches its own source.
        if (CollectionUtils.hasContent(imageMsg.getThumbnailUrl())) {
            requestBuilder.loadUrl(imageMsg.getThumbnailUrl()).into(imageView);
            imageView.setOnClickListener(v -> {
                openImagePreview(imageView.getContext(), imageMsg.getThumbnailUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (imageMsg.getLocalUrl() != null) {
            requestBuilder.loadFile(new File(imageMsg.getLocalUrl())).into(imageView);
            imageView.setOnClickListener(v -> {
                openImagePreview(imageView.getContext(), imageMsg.getLocalUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            // With neither source, nothing is loaded, the view is cleared and an error is logged.
            imageView.setImageDrawable(null);
            imageView.setOnClickListener(null);
            logError("kefu", String.format("thumbnail and body is empty"));
        }

        ContextMenuUtils.setupContextMenu(imageView, message, new ContextMenuUtils.MenuType[]{
                ContextMenuUtils.MenuType.MENU_DELETE
        }, contextMenuCallback);
    }

    /**
     * Wraps the single URL or path in a one-item Image list and routes to the image viewer with
     * the save action.
     */
    public final void openImagePreview(Context context, String url) {
        Image i = new Image();
        i.setPath(url);
        List<Image> il = new ArrayList<>();
        il.add(i);

        RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
        builder.setPath("/moment/images/view");
        builder.addParam("images", il);
        builder.addParam("action", "save");
        RouteRequest r = builder.build();
        Router.getInstance().route(context, r);
    }
}
