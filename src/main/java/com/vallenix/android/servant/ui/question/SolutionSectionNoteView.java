/*
 * Shows the user's note for a question: a label, a button whose text depends on whether a note
 * exists, the note text and its image attachments. render rebuilds everything from a Note and adds
 * one UploadImageView per image attachment into imageContainer. Each image starts stretched to a
 * minimum loading size, and a callback switches it to bounded, centered display once it loads.
 * Tapping an image collects every image in the container into gallery data and opens the gallery
 * at the tapped one. The constructor's delegate supplies the edit action and the course id used to
 * build image URLs.
 */
package com.vallenix.android.servant.ui.question;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.AsyncImageView;
import com.vallenix.android.common.ui.ITextResizable;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.activity.addon.ImageGalleryActivity;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.constant.UIConst;
import com.vallenix.android.servant.data.question.note.Note;
import com.vallenix.android.servant.data.question.note.NoteAccessary;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.servant.ui.image.UploadImageView;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.servant.util.Statistics;

public class SolutionSectionNoteView extends FbLinearLayout implements ITextResizable {

	/**
	 * Minimum height in pixels that each image keeps while loading, so the placeholder has visible
	 * size before the real bounds are known.
	 */
	private static final int NOTE_IMAGE_LOADING_MIN_HEIGHT = 400;
	
	@ViewId(R.id.label_solution) private TextView labelView;
	@ViewId(R.id.text_edit_note) private TextView editNoteView;
	@ViewId(R.id.text_content) private TextView contentView;
	@ViewId(R.id.container_image) private ViewGroup imageContainer;
	
	private boolean hasNote = false;
	
	public SolutionSectionNoteView(Context context, SolutionSectionNoteViewDelegate delegate) {
		super(context);
		this.delegate = delegate;
	}

	@Override
	protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
		super.init(context, inflater, attrs);
		
		inflater.inflate(R.layout.view_solution_section_note, this, true);
		setOrientation(LinearLayout.VERTICAL);
		Injector.inject(this, SolutionSectionNoteView.this);
		
		editNoteView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Statistics.getInstance().logButtonClick("解析页", hasNote ? "编辑笔记" : "添加笔记");
				delegate.onEditNoteClick();
			}
		});
	}

	public static interface SolutionSectionNoteViewDelegate {
		void onEditNoteClick();
		int getCourseId();
	}
	
	private SolutionSectionNoteViewDelegate delegate;
	
	public void render(Note note) {
		// Clearing first keeps repeated render calls from stacking images left over from an
		// earlier note.
		imageContainer.removeAllViews();
		
		// A null note, or one that reports itself empty, counts as no note, so the button offers
		// to add one.
		hasNote = (note != null) && !note.isEmpty();
		renderEditNote(hasNote);
		
		String noteContent = hasNote ? note.getContent() : "";
		contentView.setVisibility(TextUtils.isEmpty(noteContent) ? View.GONE : View.VISIBLE);
		contentView.setText(noteContent);
		
		// Attachments are read whenever the note is non-null, even if isEmpty is true; only image
		// attachments produce views, and other kinds are ignored.
		if (note != null && note.getAccessories() != null) {
			for (NoteAccessary accessary : note.getAccessories()) {
				if (accessary instanceof NoteAccessary.ImageAccessary) {
					addInitNoteImageView(((NoteAccessary.ImageAccessary) accessary).getImageId());
				}
			}
		}
	}
	
	private void renderEditNote(boolean hasNote) {
		if (hasNote) {
			editNoteView.setText("编辑笔记");
		} else {
			editNoteView.setText("添加笔记");
		}
	}
	
	private void addInitNoteImageView(String imageId) {
		// screen - 左右边距
		int w = DataSource.getInstance().getPrefStore().getScreenWidth() - UIConst.PADDING_10DIP * 2;
		// Maximum display height for a loaded image: the screen height minus a fixed 38 pixels and
		// 90dip.
		int h = DataSource.getInstance().getPrefStore().getScreenHeight() - 38 - UIUtils.dip2pix(90);
		UploadImageView noteImage = newNoteImageView(w, h);
		noteImage.setShowUploadedIcon(false);
		// The URL is built from the delegate's course id and the image id, so the delegate must be
		// non-null by the time render runs.
		noteImage.renderWithImageId(imageId, CourseUrl.getNoteImageUrl(delegate.getCourseId(), imageId), w, 0);
	}
	
	private UploadImageView.UploadImageViewDelegate imageViewDelegate = new UploadImageView.UploadImageViewDelegate() {
		@Override
		public void onImageClick(UploadImageView imageView) {
			// Gallery data is sized to the child count and filled in child order, so the index
			// matches the tapped view's position; if the tapped view is not found, the gallery
			// opens at 0.
			ImageGalleryActivity.ImageGalleryData data = new ImageGalleryActivity.ImageGalleryData(imageContainer.getChildCount());
			int index = 0;
			for (int i = 0; i < imageContainer.getChildCount(); i++) {
				UploadImageView view = (UploadImageView) imageContainer.getChildAt(i);
				data.addItem(view.getData());
				if (view == imageView) {
					index = i;
				}
			}
			data.setIndex(index);
			// Casts the context to Activity, so this view must be created with an Activity
			// context.
			ActivityUtils.toImageGallery((Activity) getContext(), data, true, false, true);
		}
	};
	
	private UploadImageView newNoteImageView(int width, int height) {
		int margin = UIConst.PADDING_10DIP;
		
		UploadImageView noteImage = new UploadImageView(getContext());
		noteImage.setDelegate(imageViewDelegate );
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, margin, 0, margin);
		imageContainer.addView(noteImage, params);
		
		ImageView imageView = noteImage.getImageView();
		// While loading, the image is stretched to fill at least width by 400 pixels;
		// NoteImageLoadedCallback replaces these settings once the load succeeds.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setAdjustViewBounds(false);
		imageView.setMinimumWidth(width);
    	imageView.setMinimumHeight(NOTE_IMAGE_LOADING_MIN_HEIGHT);
		
    	noteImage.setImageLoadedCallback(new NoteImageLoadedCallback(imageView, width, height));
		return noteImage;
	}
	
	/**
	 * Holds the target size for one image; on success it centers the image and caps it at width by
	 * height, with adjustViewBounds keeping the aspect ratio. On failure, the stretched loading
	 * size stays in place.
	 */
	private class NoteImageLoadedCallback implements AsyncImageView.ImageLoadedCallback {
		private ImageView imageView;
		private int width;
		private int height;
		
		private NoteImageLoadedCallback(ImageView imageView, int width, int height) {
			this.imageView = imageView;
			this.width = width;
			this.height = height;
		}
		
		@Override
		public void onImageLoaded(boolean isSuccess) {
			if (isSuccess) {
				imageView.setScaleType(ImageView.ScaleType.CENTER);
				imageView.setAdjustViewBounds(true);
				imageView.setMaxWidth(width);
				imageView.setMaxHeight(height);
			}
		}
	}
	
	@Override
	public void applyTheme() {
		super.applyTheme();
		
		getThemePlugin().applyTextColor(labelView, R.color.text_solution_section_label);
		getThemePlugin().applyTextColor(editNoteView, R.color.text_emph);
	}

	@Override
	public void adjustFontSize(int size) {
		contentView.setTextSize(size);
	}
}
