/*
 * Shows a complaint form and submits it. onCreate loads the report tags for business type 12 and
 * sets up the agreement text, the single-choice tag grid, the image grid and the submit button
 * only if that load succeeds. If the load fails, the screen closes. On submit the input is
 * checked, then one upload target is requested per picked image, each image is compressed and PUT
 * to its target, and the resulting resource ids are posted with the text and tags in one report.
 * TagAdapter and ImageAdapter keep the form state in their own lists, and the submit click reads
 * those lists when it fires.
 */
package com.vallenix.android.setting.complain;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.network.dns.HttpDns;
import com.vallenix.android.pickimage.Image;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.vallenix.android.setting.R;
import com.vallenix.android.setting.databinding.AccountComplainImageItemBinding;
import com.vallenix.android.setting.databinding.SettingsComplainActBinding;
import com.vallenix.android.ui.shadow.ShadowButton;
import com.vallenix.android.viewbinding.ViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.BindingViewHolder;
import unnamed.CollectionUtils;
import java.util.function.Consumer;
import unnamed.ComplainApiFactory;
import unnamed.DisplayUtils;
import unnamed.FileProviderUtils;
import unnamed.GridSpacingDecoration;
import unnamed.ImageLoader;
import unnamed.HttpClientFactory;
import unnamed.PickImageContract;
import unnamed.ResultLauncher;
import unnamed.RouteRequest;
import unnamed.Router;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

public class ComplainActivity extends BaseActivity {
    @ViewBinding
    public SettingsComplainActBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 12 is the business type; the same value is set on the report param and fixed in the
        // upload-URL query.
        ComplainApiFactory.get().getTags(12)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRspObserver<List<String>>() {
                    @Override
                    public void onSuccess(@NonNull List<String> tags) {
                        // setup agreement
                        TextView view = binding.agreement;
                        SpanUtils spanUtils = SpanUtils.with(view);
                        // setBold and setClickSpan apply to the segment appended just before them,
                        // so only the title is bold and clickable.
                        spanUtils.append("投诉举报内容是否符合规范，详见");
                        spanUtils.append("《学途平台使用规范》");
                        spanUtils.setBold();
                        // A click on the title opens the browser route with a fixed title and URL.
                        spanUtils.setClickSpan(getResources().getColor(R.color.fb_blue), false, v -> {
                            RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
                            builder.setPath("/browser");
                            builder.addParam("title", "学途平台使用规范");
                            builder.addParam("url", "https://www.xuetu.example/depot/platform-documentation/use-standard.html");
                            RouteRequest request = builder.build();
                            Router.getInstance().open(v.getContext(), request);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        view.setText(spanUtils.create());

                        // setup tags
                        TagAdapter tagAdapter = new TagAdapter(tags);
                        tagAdapter.bindRecyclerView(binding.tagList);

                        // setup images
                        ImageAdapter imageAdapter = new ImageAdapter(getResultLauncher());
                        imageAdapter.bindRecyclerView(binding.imageList);

                        // setup others
                        binding.submit.setOnClickListener(v -> {
                            // The content text and both lists are read on each click, so later
                            // edits to the selection are included.
                            submitFromView(binding.content.getText().toString(), tagAdapter.getSelectedTags(), imageAdapter.getImagePaths());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    }

                    @Override
                    public void onFailed(int code, Throwable e) {
                        super.onFailed(code, e);
                        // Without tags the form cannot be filled in, so the screen is closed.
                        finish();
                    }
                });
    }

    public final void submitFromView(String report,
                                     List<String> tags,
                                     List<String> imagePaths) {
        // Tags are checked before the text. Text that is only whitespace is not empty to
        // TextUtils.isEmpty, so it passes this check.
        if (CollectionUtils.isEmpty(tags)) {
            ToastUtils.showShort("至少选择一个举报类型");
            return;
        }
        if (TextUtils.isEmpty(report)) {
            ToastUtils.showShort("请补充描述投诉举报详情");
            KeyboardUtils.showSoftInput(binding.content);
            return;
        }
        ComplainApi api = ComplainApiFactory.get();
        Observable<List<String>> ob;
        // With no images, an empty id list is emitted so the report is still built by the same
        // flatMap below.
        if (CollectionUtils.isEmpty(imagePaths)) {
            ob = Observable.just(new LinkedList<>());
        } else {
            // Asks for one upload target per image. For example, 3 paths request 3 targets.
            ob = api.getImageUploadUrls(imagePaths.size())
                    .map(BaseRsp::getData)
                    .flatMap(uploaders -> {
                        List<String> resourceIds = new LinkedList<>();
                        // Pairs path i with target i and stops at the shorter list. If 2 targets
                        // come back for 3 paths, only the first two images are uploaded and
                        // reported. Uploads run one after another; an IOException from uploadImage
                        // ends the chain, so no report is posted.
                        for (int i = 0; i < imagePaths.size() && i < uploaders.size(); i++) {
                            resourceIds.add(uploadImage(imagePaths.get(i), uploaders.get(i)));
                        }
                        return Observable.just(resourceIds);
                    });
        }

        // The loading dialog stays up through the uploads and the report, and is dismissed in
        // onFinish.
        getDialogManager().showLoading(this, getString(R.string.submitting));
        // subscribeOn(io) covers the whole upstream chain, including the blocking uploads, so they
        // run off the main thread.
        ob.flatMap(resourceIds -> {
                    ComplainApi.UserSpamReportUploadParam param = new ComplainApi.UserSpamReportUploadParam();
                    param.bizType =12;
                    param.imageResourceIds = resourceIds;
                    param.report = report;
                    param.tags = tags;
                    return api.uploadReport(param);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRspObserver<Boolean>() {
                    @Override
                    public void onSuccess(@NonNull Boolean rsp) {
                        ToastUtils.showShort(R.string.submit_success);
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        getDialogManager().dismissLoading();
                    }
                });
    }

    /**
     * Decodes the file and scales it down to fit within 1024 by 2048, recycling the decoded
     * bitmap. It is then encoded as JPEG at quality 100 and sent in a single PUT to the URL in
     * uploader. The client sends no cookies, does not retry on connection failure, and resolves
     * hosts through HttpDns. A non-2xx response throws IOException. On success the id comes from
     * uploader, not from the response, and try-with-resources closes the response.
     */
    public final String uploadImage(String imagePath, ComplainApi.OssUploader uploader) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        Bitmap newBitmap = ImageUtils.compressBySampleSize(bitmap, 1024, 2048, true);
        OkHttpClient client = HttpClientFactory.newBuilder()
                .cookieJar(CookieJar.NO_COOKIES)
                .retryOnConnectionFailure(false)
                .dns(HttpDns.INSTANCE)
                .build();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        RequestBody body = RequestBody.create(null, stream.toByteArray());
        Request request = new Request.Builder()
                .url(uploader.resourceUploadUrl)
                .put(body)
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Image upload failed with code " + response.code());
            }
        }
        return uploader.resourceId;
    }

    /**
     * Holds the tag list and the current selection. The click handler clears the selection before
     * adding, so selectedTags has at most one entry. getSelectedTags returns the live list, not a
     * copy.
     */
    public static class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<String> tags;
        public final List<String> selectedTags = new LinkedList<>();

        private TagAdapter(List<String> tags) {
            this.tags = tags;
        }

        public void bindRecyclerView(RecyclerView recyclerView) {
            // Lays the tags out in two columns with 15dp spacing.
            recyclerView.addItemDecoration(new GridSpacingDecoration(2, DisplayUtils.dp2px(15), DisplayUtils.dp2px(15)));
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
            recyclerView.setAdapter(this);
        }

        public List<String> getSelectedTags() {
            return selectedTags;
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ShadowButton button = new ShadowButton(parent.getContext());
            button.setGravity(Gravity.CENTER);
            button.setTextSize(15);
            int padding = DisplayUtils.dp2px(15);
            button.setPadding(padding, padding, padding, padding);
            button.setCornerRadius(DisplayUtils.dp2px(5));
            return new RecyclerView.ViewHolder(button) {};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ShadowButton button = (ShadowButton) holder.itemView;
            String tag = tags.get(position);
            button.setText(tag);
            // Each branch sets fill, stroke width, text color and typeface, so a reused button
            // does not keep the look from its previous binding.
            if (selectedTags.contains(tag)) {
                button.setFillColor(0xffeef4ff);
                button.setStrokeWidth(0);
                button.setTextColor(button.getResources().getColor(R.color.fb_blue));
                button.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                button.setFillColor(0xffffffff);
                button.setStrokeColor(0xffdee2ea);
                button.setStrokeWidth(1);
                button.setTextColor(button.getResources().getColor(R.color.fb_black));
                button.setTypeface(Typeface.DEFAULT);
            }
            // Tapping the selected tag clears the selection, and tapping another tag replaces it.
            // notifyDataSetChanged redraws every button, because the button that was selected
            // before must change too.
            button.setOnClickListener(v -> {
                if (selectedTags.contains(tag)) {
                    selectedTags.remove(tag);
                } else {
                    // 只能选一个类型。
                    selectedTags.clear();
                    selectedTags.add(tag);
                }
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }
    }

    /**
     * Position 0 is the add tile, and image i sits at position i + 1. For example, 2 paths give 3
     * items, with positions 1 and 2 showing indices 0 and 1.
     */
    public static class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {
        public final List<String> imagePaths = new LinkedList<>();
        public final ResultLauncher launcher;

        public ImageAdapter(ResultLauncher launcher) {
            this.launcher = launcher;
        }

        public void bindRecyclerView(RecyclerView recyclerView) {
            recyclerView.addItemDecoration(new GridSpacingDecoration(4, DisplayUtils.dp2px(7), DisplayUtils.dp2px(10)));
            recyclerView.setAdapter(this);
        }

        public List<String> getImagePaths() {
            return imagePaths;
        }

        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
            if (position == 0) {
                holder.bindAddButton(() -> {
                    // The limit of 6 is checked before the picker opens, so a seventh image is
                    // never requested.
                    if (imagePaths.size() >= 6) {
                        ToastUtils.showShort("最多添加 6 张照片");
                        return;
                    }
                    Intent intent = new PickImageContract().createIntent(holder.itemView.getContext(), "image/*");
                    launcher.launch(intent, (ActivityResult result) -> {
                        // A cancelled pick, one with no URI, or one that cannot be read leaves the list unchanged.
                        if (result.getData() == null || result.getData().getData() == null) {
                            return;
                        }
                        Uri imageUri = result.getData().getData();
                        File mediaFile = FileProviderUtils.uriToFile(imageUri);
                        if (mediaFile == null) {
                            return;
                        }
                        imagePaths.add(mediaFile.getAbsolutePath());
                        notifyDataSetChanged();
                    });
                });
            } else {
                // The delete handler looks up the path when clicked instead of keeping a position,
                // since positions shift after a removal. If the same path appears twice, the first
                // one is removed.
                holder.bindImage(imagePaths.get(position - 1), (String imagePath) -> {
                    int imagePosition = imagePaths.indexOf(imagePath);
                    if (imagePosition < 0) {
                        return;
                    }
                    imagePaths.remove(imagePosition);
                    notifyDataSetChanged();
                }, (View v) -> {
                    List<Image> images = new LinkedList<>();
                    for (String imagePath : imagePaths) {
                        Image image = new Image();
                        image.setPath(imagePath);
                        images.add(image);
                    }
                    RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
                    builder.setPath("/moment/images/view");
                    // The viewer's start index is the row's current position minus 1 for the add
                    // tile.
                    builder.addParam("initIndex", holder.getBindingAdapterPosition() - 1);
                    builder.addParam("images", images);
                    builder.addParam("action", "delete");
                    Router.getInstance().startForResult(v.getContext(),
                            builder.build(),
                            (ActivityResult result) -> {
                                // No result data leaves the list unchanged. An empty returned list
                                // clears all paths; otherwise the list is replaced with the
                                // returned paths in their returned order.
                                if (result.getData() == null) {
                                    return;
                                }
                                List<Image> returnImages = (List<Image>) result.getData().getSerializableExtra(Image.class.getName());
                                if (returnImages == null) {
                                    return;
                                }
                                if (CollectionUtils.isEmpty(returnImages)) {
                                    imagePaths.clear();
                                    notifyDataSetChanged();
                                } else {
                                    // blockingGet returns right away here, because fromIterable
                                    // over an in-memory list completes synchronously.
                                    List<String> newImagePaths = Observable.fromIterable(returnImages)
                                            .map(Image::getPath)
                                            .toList()
                                            .blockingGet();
                                    imagePaths.clear();
                                    imagePaths.addAll(newImagePaths);
                                    notifyDataSetChanged();
                                }
                            });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }

        @Override
        public int getItemCount() {
            // The extra item is the add tile, which is shown even when no images have been picked.
            return imagePaths.size() + 1;
        }
    }

    /**
     * A holder can be bound as the add tile or as an image, so each bind method sets the
     * visibility of both containers.
     */
    public static class ImageViewHolder extends BindingViewHolder<AccountComplainImageItemBinding> {

        public ImageViewHolder(@NonNull ViewGroup parent) {
            super(parent, AccountComplainImageItemBinding.class);
        }

        public void bindImage(@NonNull String imagePath,
                              Consumer<String> onDeleteListener,
                              View.OnClickListener onViewListener) {
            binding.addContainer.setVisibility(View.GONE);
            binding.imageContainer.setVisibility(View.VISIBLE);

            ImageLoader.load(binding.image, imagePath);
            binding.delete.setOnClickListener((View v) -> {
                // Passes the path, not the position, so the adapter can find the entry even after
                // others have been removed.
                onDeleteListener.accept(imagePath);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            binding.image.setOnClickListener(onViewListener);
        }

        public void bindAddButton(Runnable onAddListener) {
            binding.addContainer.setVisibility(View.VISIBLE);
            binding.imageContainer.setVisibility(View.GONE);

            binding.add.setOnClickListener((View v) -> {
                onAddListener.run();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
