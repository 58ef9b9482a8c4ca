/*
 * Builds the grid of extra actions under a chat input and carries each chosen action through to a
 * sent message. The constructor registers the panel as an activity-result handler on the host
 * activity, so each picker it starts returns through onActivityResult. There the request codes 100
 * (camera), 200 (image picker), 300 (file picker), 400 (image preview) and 500 (phrase list)
 * decide which host send method gets the result. A photo takes two steps: the code-100 camera
 * result opens the preview, and only the preview's code-400 result sends the image.
 * pendingImageUri carries the photo file between openCamera and the code-100 result.
 */
package unnamed;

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
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.im.R;
import com.vallenix.android.im.chat.subpage.phrase.Phrase;
import com.vallenix.android.im.data.UserFunction;
import com.vallenix.android.im.group.notice.ModifyNoticeActivity;
import com.vallenix.android.im.utils.FileUtils;
import com.vallenix.android.pickimage.Image;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 聊天页面添加文件 菜单栏
 */
public class ChatMorePanel implements FbActivity.ActivityResultHandler {

  @NonNull
  public final ChatPanelHost host;

  @NonNull
  public final PanelAdapter adapter;

  public ChatMorePanel(@NonNull ChatPanelHost host, @NonNull RecyclerView view) {
    this.host = host;
    this.host.getHostActivity().addActivityResultHandler(this);
    adapter = new PanelAdapter();
    // Four columns; populatePanel yields between two and six items, so the panel spans one or two
    // rows.
    view.setLayoutManager(new GridLayoutManager(view.getContext(), 4));
    view.addItemDecoration(new GridSpacingDecoration(4, DimenConverter.dpToPx(35f), DimenConverter.dpToPx(20f)));
    view.setAdapter(adapter);
  }


  /**
   * Set only in openCamera and cleared on every code-100 result, whatever its outcome, so a
   * cancelled capture does not carry over to the next one.
   */
  public Uri pendingImageUri;

  /**
   * 打开图片选择
   */
  public final void openImagePicker() {
    // The picked images come back under request code 200 as a serialized list of Image objects.
    Router router = Router.getInstance();
    FbActivity activity = host.getHostActivity();
    RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
    builder.uri("/moment/images/pick");
    builder.requestCode(200);
    router.open(activity, builder.build());
  }


  /**
   * 打开文件选择
   */
  public static void openFilePicker(FbActivity activity, boolean granted) {
    // granted is the storage permission outcome; when true, any openable content of any MIME type
    // can be picked, and the result returns under code 300.
    if (granted) {
      Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
      intent.setType("*/*");
      intent.addCategory(Intent.CATEGORY_OPENABLE);
      activity.startActivityForResult(intent, 300);
    } else {
      ToastUtils.showShort("请允许存储权限申请");
    }
  }

  /**
   * 申请文件权限
   */
  public final void requestFilePermission() {
    FbActivity activity = host.getHostActivity();
    PermissionRequest request = PermissionRequest.with(activity);
    request.permissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    request.start(new StoragePermissionCallback2(activity));

  }


  /**
   * 选择快捷用语
   */
  public final void openPhrasePicker() {
    // The chosen phrase returns under code 500 as a serializable extra named phrase.
    Router router = Router.getInstance();
    FbActivity activity = host.getHostActivity();
    RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
    builder.uri("/im/phrase/list");
    builder.requestCode(500);
    router.open(activity, builder.build());
  }


  /**
   * 打开相机拍照
   */
  public void openCamera(FbActivity activity, boolean granted) {
    // When granted is true but no app handles the capture intent, or FileUtils returns no file,
    // nothing happens and no message is shown.
    if (!granted) {
      ToastUtils.showShort("请允许相机权限");
    } else {
      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      if (intent.resolveActivity(activity.getPackageManager()) != null) {
        File f = FileUtils.createFile(FileUtils.FileType.IMG);
        if (f != null) {
          pendingImageUri = Uri.fromFile(f);
          intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriForFile(f));
          intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          activity.startActivityForResult(intent, 100);
        }
      }
    }
  }



  /**
   * 申请相机权限
   */
  public final void requestCameraPermission() {
    FbActivity activity = host.getHostActivity();
    PermissionRequest request = PermissionRequest.with(activity);
    request.permissions(Manifest.permission.CAMERA);
    request.start(new CameraPermissionCallback(this, activity));

  }

  /**
   * 打开群公告编辑
   */
  public final void openGroupNotice(String notice) {
    ModifyNoticeActivity.launch(host.getHostActivity(), null, host.getConversationId(), notice, false);
  }

  public void showMorePanel(@NonNull UserFunction fn) {
    // Same as populatePanel with no notice text and isQygroup false, so the file item appears only
    // for chat type 2 and the notice item never does.
    populatePanel(fn, "", false);
  }

  /**
   * 初始化菜单栏
   */
  public void populatePanel(@NonNull UserFunction fn, String notice, boolean isQygroup) {
    // Item order is fixed: image and photo always, then file, phrase, phone and group notice as
    // their conditions hold; for chat type 2 with phrases supported, phone unsupported and
    // isQygroup false, the list is image, photo, file, phrase.
    Resources res = host.getHostActivity().getResources();
    List<PanelItem> items = new ArrayList<>();
    items.add(new PanelItem(res.getString(R.string.chat_image), R.drawable.im_input_image, v -> openImagePicker()));
    items.add(new PanelItem(res.getString(R.string.chat_photo), R.drawable.im_input_capture, v -> requestCameraPermission()));
    if (host.getChatType() == 2 || isQygroup)
      items.add(new PanelItem(res.getString(R.string.chat_file), R.drawable.im_input_file, v -> requestFilePermission()));
    if (fn.isSupportPhrase())
      items.add(new PanelItem(res.getString(R.string.chat_phrase), R.drawable.im_input_phrase, v -> openPhrasePicker()));
    if (fn.isSupportPhone() && host.getChatType() == 2)
      items.add(new PanelItem(res.getString(R.string.chat_phone), R.drawable.im_input_phone, v -> host.startPhoneCall()));
    if (isQygroup)
      items.add(new PanelItem(res.getString(R.string.group_notice), R.drawable.im_input_notice, v -> openGroupNotice(notice)));

    // The adapter keeps the new list by reference and redraws every cell, since the whole set may
    // differ from the last call.
    PanelAdapter.updateItems(adapter, items);
    adapter.notifyDataSetChanged();
  }



  @Override
  public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // Each of the five known codes returns true even when the result is cancelled or empty; any
    // other code returns false, leaving that result unclaimed.
    if (requestCode == 100) {
      if (resultCode == Activity.RESULT_OK && pendingImageUri != null) {
        Router router = Router.getInstance();
        FbActivity activity = host.getHostActivity();
        RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
        builder.uri("/im/image/preview");
        builder.param("imagePath", pendingImageUri.getPath());
        builder.requestCode(400);
        router.open(activity, builder.build());
      }
      pendingImageUri = null;
      return true;
    } else if (requestCode == 400) {
      if (data != null) {
        // The preview reports the chosen path and, through isOri, whether the original image was
        // picked; isOri defaults to false.
        boolean oriImg = data.getBooleanExtra("isOri", false);
        String path = data.getStringExtra("path");
        host.sendImages(Collections.singletonList(path), oriImg);
      }
      return true;
    } else if (requestCode == 200) {
      if (data != null) {
        @SuppressWarnings("unchecked") List<Image> uris = (List<Image>) data.getSerializableExtra(Image.class.getName());
        List<String> paths = new ArrayList<>();
        // A missing or empty list still reaches sendImages, just with no paths.
        if (!CollectionUtils.isEmpty(uris)) for (Image uri : uris) {
          paths.add(uri.getPath());
        }
        host.sendImages(paths, false);
      }
      return true;
    } else if (requestCode == 300) {
      if (data != null && data.getData() != null) {
        // The content URI from the picker is turned into a file path through FileProviderUtils
        // before it is sent.
        host.sendFiles(Collections.singletonList(FileProviderUtils.fromContentUri(data.getData()).getPath()));
      }
      return true;
    } else if (requestCode == 500) {
      if (data != null) {
        Phrase phrase = (Phrase) data.getSerializableExtra("phrase");
        if (phrase != null) {
          host.sendText(phrase.getContent());
        }
      }
      return true;
    }
    return false;
  }


  public static class PanelItem {
    public final String title;
    public final int iconRes;
    public final Consumer<Void> action;

    public PanelItem(String title, int iconRes, Consumer<Void> action) {
      this.title = title;
      this.iconRes = iconRes;
      this.action = action;
    }
  }

  public static class PanelItemHolder extends RecyclerView.ViewHolder {

    /**
     * The view passed in is the RecyclerView parent from onCreateViewHolder; it is cast to
     * ViewGroup only for layout params with attachToRoot false, and the inflated cell becomes the
     * holder's itemView.
     */
    public PanelItemHolder(@NonNull View itemView) {
      super(LayoutInflater.from(itemView.getContext()).inflate(R.layout.im_input_more_panel_item, (ViewGroup) itemView, false));
    }

    /**
     * Rebinding replaces the click listener, so a recycled cell runs the current item's action;
     * the icon sits above the title, and a click runs the action before reporting to
     * SensorsDataAutoTrackHelper.
     */
    public final void bindItem(PanelItem item) {
      TextView tv = itemView.findViewById(R.id.title);
      tv.setText(item.title);
      tv.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
      itemView.setOnClickListener(v -> {
        if (item.action != null) {
          item.action.accept(null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      });
    }
  }

  public static class PanelAdapter extends RecyclerView.Adapter<PanelItemHolder> {
    public List<PanelItem> items;

    public final void setItems(List<PanelItem> items) {
      this.items = items;
    }

    public static void updateItems(PanelAdapter adapter, List<PanelItem> items) {
      adapter.setItems(items);

    }

    @Override
    public int getItemCount() {
      // Zero when no list has been set yet or the list is empty.
      return !CollectionUtils.isEmpty(items) ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull PanelItemHolder holder, int position) {
      bindHolder(holder, items.get(position));

    }

    public static void bindHolder(PanelItemHolder holder, PanelItem panelItem) {
      holder.bindItem(panelItem);
    }

    @NonNull
    @Override
    public PanelItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new PanelItemHolder(parent);
    }
  }
}
