/*
 * Shows local images in a four-column grid and lets the user pick up to num of them. It then
 * either hands the picks to EditActivity or, when opened with the "edit" extra, returns them as a
 * result. initView reads the extras and registers for EventBus, and initData builds the
 * PhotoAdapter before loading paths, because both the load's callback and setBtnEnable use it. The
 * selection lives in the adapter's entity set: tapping a cell opens PreViewActivity at that
 * position, tapping its select icon posts CheckPhotoEvent to refresh the buttons, and the preview
 * posts PreviewChooseEvent back to replace the list and selection.
 */
package com.jalvonex.module.edit.photo;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.constant.Constants;
import com.jalvonex.event.CheckPhotoEvent;
import com.jalvonex.event.PreviewChooseEvent;
import com.jalvonex.module.edit.meet.EditActivity;
import com.jalvonex.utils.ToastUtils;
import com.jalvonex.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PhotoActivity extends BaseActivity<BasePresenter> {

	public static void newInstance(Context context) {
		context.startActivity(new Intent(context, PhotoActivity.class));
	}

	@BindView(R.id.toolbar_back)
	ImageView toolbarBack;
	@BindView(R.id.scrollable_view)
	RecyclerView scrollableView;
	@BindView(R.id.photo_tv_bottom_left)
	TextView photoTvBottomLeft;
	@BindView(R.id.photo_tv_bottom_right)
	TextView photoTvBottomRight;

	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;

	private PhotoAdapter adapter;

	/**
	 * True when opened for editing; confirm then returns the selection through setResult instead
	 * of opening EditActivity.
	 */
	private boolean editTag = false;

	/**
	 * Selection limit passed to the adapter and previews; it defaults to 9 when the "num" extra is
	 * absent.
	 */
	private int num = 9;

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_photo;
	}

	@Override
	protected void initView() {

		editTag = getIntent().getBooleanExtra("edit", false);

		num = getIntent().getIntExtra("num", 9);

		toolbarTitle.setText("所有图片");

		setVisibility(toolbarBack, true);

		setDefaultStatusBarColor();

		registerEventBus();

	}

	private void init() {
		adapter = new PhotoAdapter(this, new ArrayList<>(), num);
		scrollableView.setLayoutManager(new GridLayoutManager(this, 4));
		scrollableView.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

				PreViewActivity.newInstance(PhotoActivity.this, adapter.getData(), editTag, position, num);
			}
		});

		// Called once directly so the buttons start disabled with an empty selection; the event
		// argument is not read.
		setBtnEnable(null);
	}

	/**
	 * Example: 3 picked with num 9 gives "确定(3/9)". With none picked, both bottom buttons are
	 * disabled.
	 */
	@Subscribe
	public void setBtnEnable(CheckPhotoEvent event) {

		if (adapter.getEntitySet().size() > 0) {

			photoTvBottomRight.setText(String.format("确定(%s/%d)", adapter.getEntitySet().size(), num));
		} else {

			photoTvBottomRight.setText("确定");
		}

		if (adapter.getEntitySet() != null && adapter.getEntitySet().size() == 0) {
			photoTvBottomRight.setEnabled(false);
			photoTvBottomLeft.setEnabled(false);
		} else {
			photoTvBottomRight.setEnabled(true);
			photoTvBottomLeft.setEnabled(true);
		}
	}

	@Override
	protected void initData() {
		init();
		checkLocalPhoto();
	}

	private void checkLocalPhoto() {
		// Runs the directory walk and the device query on a new thread and delivers on the main
		// thread, where the adapter may touch views. Cached upload images come first in the grid,
		// followed by those from Utils.getPhotos.
		Observable.fromCallable(() -> {
			List<String> list = new ArrayList<>();
			File file = new File(Constants.K_UPLOAD_CACHE_DEF);
			if (file.exists()) {
				addFile(list, file);
			}
			list.addAll(Utils.getPhotos(this));

			return list;
		}).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
				.compose(bindLifecycle()).subscribe(list -> {
			List<PhotoEntity> entities = new ArrayList<>();
			for (String path : list) {
				PhotoEntity entity = new PhotoEntity();
				entity.setPath(path);
				entities.add(entity);
			}
			adapter.setNewData(entities);
		});
	}

	/**
	 * Recurses into subdirectories and keeps files whose name contains "jpg" anywhere. A directory
	 * whose listing returns null is skipped.
	 */
	private void addFile(List<String> list, File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null) {
				return;
			}
			for (File item : files) {
				addFile(list, item);
			}
		} else {
			if (file.getName().contains("jpg")) {
				list.add(file.getAbsolutePath());
			}
		}

	}

	@OnClick({ R.id.toolbar_back, R.id.photo_tv_bottom_left, R.id.photo_tv_bottom_right })
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.toolbar_back:
				onBackPressed();
				break;
			case R.id.photo_tv_bottom_left:
				if (adapter.getEntitySet() != null && adapter.getEntitySet().size() > 0) {
					ArrayList<PhotoEntity> list = new ArrayList<>();
					for (PhotoEntity entity : adapter.getEntitySet()) {
						list.add(entity);
					}
					PreViewActivity.newInstance(this, list, editTag, num);
				} else {
					ToastUtils.show(this, "未选取图片，无法预览！");
				}
				break;

			// Finishes in both modes; in edit mode with nothing picked it closes without setting a
			// result.
			case R.id.photo_tv_bottom_right:
				if (!editTag) {
					if (adapter.getEntitySet() != null && adapter.getEntitySet().size() > 0) {

						ArrayList<PhotoEntity> list = new ArrayList<>();
						for (PhotoEntity entity : adapter.getEntitySet()) {
							list.add(entity);
						}
						EditActivity.newInstance(this, list);
					} else {
						ToastUtils.show(this, "未选取图片!");
					}
				} else {
					if (adapter.getEntitySet() != null && adapter.getEntitySet().size() > 0) {

						ArrayList<PhotoEntity> list = new ArrayList<>();
						for (PhotoEntity entity : adapter.getEntitySet()) {
							list.add(entity);
						}

						Intent intent = new Intent();
						intent.putExtra("list", list);
						// Uses result code 512 with the picks under "list"; receiverEvent returns
						// the same way.
						setResult(512, intent);
					}
				}
				finish();
				break;
		}
	}

	@Subscribe
	public void receiverEvent(PreviewChooseEvent event) {
		// A null entity list finishes the screen. Otherwise the selection is rebuilt from each
		// entity's choice flag, the buttons are refreshed, and the grid is replaced with the
		// previewed list.
		if (event.entity == null) {
			finish();
		} else {
			LogUtils.d("刷新数据");
			adapter.getEntitySet().clear();
			for (PhotoEntity entity : event.entity) {
				if (entity.isChoice()) {
					adapter.getEntitySet().add(entity);
				} else {
					adapter.getEntitySet().remove(entity);
				}
			}
			setBtnEnable(null);
			adapter.setNewData(event.entity);
			adapter.notifyDataSetChanged();

		}

		// A set tag means the preview confirmed, so the selection is returned as in edit-mode
		// confirm and the screen closes.
		if (event != null && event.tag) {
			if (adapter.getEntitySet() != null && adapter.getEntitySet().size() > 0) {

				ArrayList<PhotoEntity> list = new ArrayList<>();
				for (PhotoEntity entity : adapter.getEntitySet()) {
					list.add(entity);
				}

				Intent intent = new Intent();
				intent.putExtra("list", list);
				setResult(512, intent);
			}
			finish();
		}
	}
}
