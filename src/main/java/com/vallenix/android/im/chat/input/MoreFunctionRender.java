/*
 * Builds the chat input's "more" panel as a four-column grid of tappable items and sends each tap
 * to an image picker, camera, file chooser, phrase list, phone dial or group-notice editor. The
 * constructor registers this object as an activity-result listener on the host activity, so
 * results for request codes 100, 200, 300, 400 and 500 come back through onActivityResult. There
 * they become images, files or inserted text through the host. Taking a photo is two steps: the
 * camera result (100) opens an image preview (400), and only the preview's result sends the image.
 * cameraImageUri carries the captured file between those two steps.
 */
package com.vallenix.android.im.chat.input;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.im.R;
import com.vallenix.android.im.chat.subpage.phrase.Phrase;
import com.vallenix.android.im.data.UserFunction;
import com.vallenix.android.im.group.notice.ModifyNoticeActivity;
import com.vallenix.android.im.utils.FileUtils;
import com.vallenix.android.pickimage.Image;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CollectionUtils;

import unnamed.GridSpacingDecoration;
import unnamed.ClickAction;
import unnamed.FileUriUtils;
import unnamed.InputHost;
import unnamed.PermissionRequester;
import unnamed.Route;
import unnamed.Router;
import unnamed.ToastUtils;
import unnamed.DisplayUtils;

/**
 * 输入面板"更多功能"的渲染和分发操作
 */
public class MoreFunctionRender implements FbActivity.OnActivityResultListener {

    public final InputHost host;
    public final MoreItemAdapter adapter;
    /**
     * Set just before the camera is launched and cleared once a successful capture opens the
     * preview; a cancelled capture leaves it set until the next takePhoto overwrites it.
     */
    public Uri cameraImageUri;

    public MoreFunctionRender(InputHost host, RecyclerView recyclerView) {
        this.host = host;
        // Without this registration none of the request codes started below would reach
        // onActivityResult.
        this.host.getActivity().addOnActivityResultListener(this);
        adapter = new MoreItemAdapter();

        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
        // The same 4 is passed to the spacing decoration, together with two dp sizes converted to
        // pixels for the current screen.
        recyclerView.addItemDecoration(new GridSpacingDecoration(4, DisplayUtils.dp2px(35.0F), DisplayUtils.dp2px(20.0F)));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Asks for storage read permission first; only when it is granted does it open the system
     * chooser for any MIME type, limited to openable documents, under request code 300. A denial
     * shows a toast and starts nothing.
     */
    public final void pickFile() {
        FbActivity activity = host.getActivity();
        new PermissionRequester(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new ApiObserverNew<Boolean>(activity) {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("*/*");
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            activity.startActivityForResult(intent, 300);
                        } else {
                            ToastUtils.show("请允许存储权限申请");
                        }
                    }
                });
    }

    /**
     * The picker answers under request code 200 with a serializable list of Image, whose paths are
     * sent as non-original images.
     */
    public final void openImagePicker() {
        Router.getInstance().open(host.getActivity(),
                new Route.Builder()
                        .path("/moment/images/pick")
                        .requestCode(200)
                        .build());
    }

    /**
     * The phrase list answers under request code 500, and the returned phrase's content is
     * inserted into the input.
     */
    public final void openPhrasePicker() {
        Router.getInstance().open(host.getActivity(),
                new Route.Builder()
                        .path("/im/phrase/list")
                        .requestCode(500)
                        .build());
    }

    public final void openGroupNotice(String groupNotice) {
        ModifyNoticeActivity.launch(host.getActivity(), null, host.getGroupId(), groupNotice, false);
    }

    /**
     * Passes no notice and no admin rights, so the group-notice item never appears from this entry
     * point.
     */
    public void showPanel(UserFunction function) {
        populatePanel(function, "", false);
    }

    /**
     * Rebuilds the whole item list on every call. Image and photo always come first; file needs
     * session type 2; phrase needs the phrase flag; phone needs both the phone flag and session
     * type 2; notice needs isAdmin. Example: session type 2, phrase supported, phone not, not
     * admin gives image, photo, file, phrase.
     */
    public void populatePanel(UserFunction function, String groupNotice, boolean isAdmin) {
        Resources resources = host.getActivity().getResources();
        List<MoreItem> items = new ArrayList<>();
        items.add(new MoreItem(resources.getString(R.string.chat_image), R.drawable.im_input_image, ignore -> openImagePicker()));
        items.add(new MoreItem(resources.getString(R.string.chat_photo), R.drawable.im_input_capture, ignore -> takePhoto()));
        if (host.getSessionType() == 2) {
            items.add(new MoreItem(resources.getString(R.string.chat_file), R.drawable.im_input_file, ignore -> pickFile()));
        }
        if (function.isSupportPhrase()) {
            items.add(new MoreItem(resources.getString(R.string.chat_phrase), R.drawable.im_input_phrase, ignore -> openPhrasePicker()));
        }
        if (function.isSupportPhone() && host.getSessionType() == 2) {
            items.add(new MoreItem(resources.getString(R.string.chat_phone), R.drawable.im_input_phone, ignore -> {
                host.dialPhone();
            }));
        }
        if (isAdmin) {
            items.add(new MoreItem(resources.getString(R.string.group_notice), R.drawable.im_input_notice, ignore -> openGroupNotice(groupNotice)));
        }

        // updateItems only swaps the list reference, so notifyDataSetChanged is what makes the
        // grid redraw.
        MoreItemAdapter.updateItems(adapter, items);
        adapter.notifyDataSetChanged();
    }

    /**
     * After camera permission, checks that some app can handle the capture intent and creates an
     * image file. If either step fails, nothing is launched and no message is shown.
     */
    public final void takePhoto() {
        FbActivity activity = host.getActivity();
        new PermissionRequester(activity).request(Manifest.permission.CAMERA)
                .subscribe(new ApiObserverNew<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (!aBoolean) {
                            ToastUtils.show("请允许相机权限");
                            return;
                        }
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            File file = FileUtils.createFile(FileUtils.FileType.IMG);
                            if (file != null) {
                                // The same file is held two ways: a file Uri kept for its path in
                                // the preview step, and the Uri from FileUriUtils.getContentUri
                                // handed to the camera app with read and write grants.
                                cameraImageUri = Uri.fromFile(file);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getContentUri(file));
                                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivityForResult(intent, 100);
                            }
                        }
                    }
                });
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 100) {
            // Only a successful capture with a remembered file goes on to the preview, which
            // answers under 400 with a "path" and an "isOri" flag.
            if (resultCode == Activity.RESULT_OK && cameraImageUri != null) {
                Router.getInstance().open(host.getActivity(),
                        new Route.Builder()
                                .path("/im/image/preview")
                                .param("imagePath", cameraImageUri.getPath())
                                .requestCode(400)
                                .build());
                // After clearing, a second result under 100 without a new capture fails the null
                // check and opens no preview.
                cameraImageUri = null;
            }
            return true;
        }
        if (requestCode == 400) {
            if (data != null) {
                boolean ori = data.getBooleanExtra("isOri", false);
                String path = data.getStringExtra("path");
                // Sends exactly one image; "isOri" is false when the extra is absent.
                host.sendImages(Collections.singletonList(path), ori);
            }
            return true;
        }
        if (requestCode == 200) {
            if (data != null) {
                List<Image> list = (List<Image>) data.getSerializableExtra(Image.class.getName());
                List<String> ids = new ArrayList<>();
                // A null or empty list still reaches sendImages, as an empty list.
                if (!CollectionUtils.isEmpty(list)) {
                    for (Image image : list) {
                        ids.add(image.getPath());
                    }
                }
                host.sendImages(ids, false);
            }
            return true;
        }
        if (requestCode == 300) {
            if (data != null && data.getData() != null) {
                // The picked Uri is mapped through FileUriUtils.getRealUri, and its path is sent
                // as a single file.
                host.sendFiles(Collections.singletonList(FileUriUtils.getRealUri(data.getData()).getPath()));
            }
            return true;
        }
        if (requestCode == 500) {
            if (data != null) {
                Phrase phrase = (Phrase) data.getSerializableExtra("phrase");
                // A result without a "phrase" extra inserts nothing.
                if (phrase != null) {
                    host.insertText(phrase.getContent());
                }
            }
            return true;
        }
        return false;
    }

    /**
     * One grid cell: a label, a drawable shown above the label, and the action run on tap. The
     * private constructor means items are created only inside MoreFunctionRender.
     */
    public static class MoreItem {
        public final String title;
        public final int iconRes;
        public final ClickAction<Void> clickAction;

        private MoreItem(String title, int iconRes, ClickAction<Void> clickAction) {
            this.title = title;
            this.iconRes = iconRes;
            this.clickAction = clickAction;
        }

        public static String getTitle(MoreItem item) {
            return item.title;
        }

        public static int getIconRes(MoreItem item) {
            return item.iconRes;
        }

        public static ClickAction getClickAction(MoreItem item) {
            return item.clickAction;
        }
    }

    public static class MoreItemAdapter extends RecyclerView.Adapter<MoreItemViewHolder> {
        public List<MoreItem> items;

        private MoreItemAdapter() {
        }

        public static void updateItems(MoreItemAdapter adapter, List<MoreItem> items) {
            adapter.setItems(items);
        }

        @Override
        public int getItemCount() {
            // A null or empty list gives zero cells, so the grid can be attached before
            // populatePanel runs.
            return !CollectionUtils.isEmpty(items) ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull MoreItemViewHolder holder, int position) {
            MoreItemViewHolder.bindHolder(holder, items.get(position));
        }

        @NonNull
        @Override
        public MoreItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MoreItemViewHolder(parent);
        }

        public final void setItems(List<MoreItem> items) {
            this.items = items;
        }
    }

    public static class MoreItemViewHolder extends RecyclerView.ViewHolder {

        private MoreItemViewHolder(@NonNull View itemView) {
            // The argument is the RecyclerView parent, not an item view. It supplies the context
            // and the layout parent, and attachToRoot is false, so the inflated cell becomes this
            // holder's itemView.
            super(LayoutInflater.from(itemView.getContext()).inflate(R.layout.im_input_more_panel_item, (ViewGroup) itemView, false));
        }

        public static void bindHolder(MoreItemViewHolder holder, MoreItem item) {
            holder.bind(item);
        }

        /**
         * Each bind sets the text and top drawable and replaces the click listener, so a recycled
         * holder runs only the action of the item it now shows.
         */
        public final void bind(MoreItem item) {
            TextView title = itemView.findViewById(R.id.title);
            title.setText(MoreItem.getTitle(item));
            title.setCompoundDrawablesWithIntrinsicBounds(0, MoreItem.getIconRes(item), 0, 0);

            itemView.setOnClickListener(view -> {
                // A null action is skipped, but the click is still reported to the analytics
                // helper.
                if (MoreItem.getClickAction(item) != null) {
                    MoreItem.getClickAction(item).accept(null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }
}
