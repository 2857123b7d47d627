/*
 * Lets the user choose a background track and a volume, either saving them to the server through
 * EditMeetingPresenter or returning them to the caller. initData seeds the volume and a
 * preselected music id from the theme (edit mode) or from the "draf" draft extra (create mode). It
 * then wires the seek bar, list clicks and player callbacks, and requests the music list. When
 * onSuccess receives type "0" the list fills the adapter, which marks the preselected track as
 * rows are bound. Playback goes through the shared MediaPlayerManager singleton and is stopped on
 * back, after a server save and on destroy.
 */
package com.jalvonex.module.edit.meet.music;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.model.MusicBean;
import com.jalvonex.model.ThemeMusicInfo;
import com.jalvonex.module.edit.meet.EditActivity;
import com.jalvonex.module.edit.meet.EditEntity;
import com.jalvonex.module.edit.meet.EditdraftEntity;
import com.jalvonex.module.edit.meet.theme.EditMeetingContract;
import com.jalvonex.module.edit.meet.theme.EditMeetingPresenter;
import com.jalvonex.utils.ToastUtils;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.io.IOException;
import java.util.List;

import tv.danmaku.ijk.media.player.service.MediaPlayerManager;
import tv.danmaku.ijk.media.player.service.OnSeekProgressCallback;

public class EditMusicActivity extends BaseActivity<EditMeetingPresenter> implements EditMeetingContract.View {
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.seekBar_voice)
    IndicatorSeekBar seekBar;
    @BindView(R.id.tv_voice_progress)
    TextView tvVoiceProgress;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Volume on the seek bar's scale; it is divided by 100 for the player, so 50 gives 0.5f.
     */
    private int vol = 50;
    private String courseId;
    private EditEntity editEntity;
    private EditdraftEntity  editdraftEntity;
    /**
     * Read from the "tag" extra; true means the choice is returned as a result instead of sent to
     * the presenter.
     */
    private boolean  createTag = false;
    /**
     * Opens the screen in edit mode, because the "tag" extra is not set.
     */
    public static void newInstance(Context context, String id,EditEntity entity){
        Intent intent = new Intent(context, EditMusicActivity.class).putExtra("edit",entity).putExtra("courseId",id);
        context.startActivity(intent);
    }
    private MeetingMusicListAdapter mAdapter;


    @Override
    protected EditMeetingPresenter createPresenter() {
        return new EditMeetingPresenter();
    }

    @Override
    protected void initView() {
        setDefaultStatusBarColor();
        initToolBar(toolbar);
        toolbarTitle.setText("背景音乐");
        setToolBarTextView(toolbarRight, "保存");
    }

    @Override
    protected void initData() {
        editEntity = (EditEntity) getIntent().getSerializableExtra("edit");
        courseId = getIntent().getStringExtra("courseId");
        createTag=getIntent().getBooleanExtra("tag",false);
        // Starts with no data; the list arrives later through onSuccess.
        mAdapter = new MeetingMusicListAdapter(null);
        if (!createTag){
            // Edit mode needs the "edit" extra, since getTheme is called on it directly.
            EditEntity.ThemeBean theme=editEntity.getTheme();
            if (theme!=null){
                vol=theme.getVolume();
                tvVoiceProgress.setText(String.valueOf(vol));
                seekBar.setProgress(vol);
                // Stores only the music id; the matching row is resolved by the adapter when rows
                // are bound.
                mAdapter.setSelectItem(theme.getMusicId());
            }
        }else {
            editdraftEntity=(EditdraftEntity) getIntent().getSerializableExtra("draf");
            if (editdraftEntity!=null){
                try {
                    // The draft's volume is used only when it has a music name; otherwise, or on
                    // any exception, the volume falls back to 50.
                    vol=(editdraftEntity.getMusicName()==null)?50:editdraftEntity.getVol();
                } catch (Exception e) {
                    e.printStackTrace();
                    vol=50;
                }
                seekBar.setProgress(vol);
                tvVoiceProgress.setText(String.valueOf(vol));
                mAdapter.setSelectItem(editdraftEntity.getMuiscId());
            }
        }
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                LogUtils.i(seekParams);
                // vol follows the bar live, so saving and the next playback both use it, and any
                // track already playing changes volume at once.
                vol = seekParams.progress;
                tvVoiceProgress.setText(String.valueOf(vol));
                MediaPlayerManager.getManager().setVolume(seekParams.progressFloat/100);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Play button cases: if nothing is playing, this track starts; tapping the playing row
            // pauses through playOrPause and clears the play mark; tapping another row while
            // playing switches tracks.
            if (view.getId() == R.id.iv_music_playorpause) {
                MusicBean item = (MusicBean) adapter.getItem(position);
                try {
                    if (!MediaPlayerManager.getManager().isPlaying()) {
                        MediaPlayerManager.getManager().setVolume(vol/100f);
                        MediaPlayerManager.getManager().playVoice(item.getUrl());
                        mAdapter.setPlayPosition(position);
                        mAdapter.notifyItemChanged(
                                position
                        );
                    } else if (position == mAdapter.getPlayPosition()) {
                        MediaPlayerManager.getManager().playOrPause();
                        int oldPosition = mAdapter.getPlayPosition();
                        mAdapter.setPlayPosition(-1);
                        mAdapter.notifyItemChanged(
                                oldPosition
                        );
                    } else {
                        MediaPlayerManager.getManager().setVolume(vol/100f);
                        MediaPlayerManager.getManager().playVoice(item.getUrl());
                        mAdapter.setPlayPosition(position);
                        // Refreshes every row because the previously playing row must also reset
                        // its icon, and its position is not kept.
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (view.getId() == R.id.iv_music_select) {
                // Select button toggles: tapping the selected row clears the selection, a first
                // selection refreshes one row, and moving the selection refreshes all rows so the
                // old check mark clears.
                if (position == mAdapter.getSelectPosition()) {
                    mAdapter.setSelectPosition(-1);
                    mAdapter.notifyItemChanged(
                            position
                    );
                } else {
                    if (mAdapter.getSelectPosition() == -1) {
                        mAdapter.setSelectPosition(position);
                        mAdapter.notifyItemChanged(
                                position
                        );
                    } else {
                        mAdapter.setSelectPosition(position);
                        mAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
        // Registers on the shared player so that a finished track resets its row to the play icon;
        // onDestroy removes this callback.
        MediaPlayerManager.getManager().setOnSeekProgressCallback(new OnSeekProgressCallback() {
            @Override
            public void onSeekProgress(int progress, int duration) {
            }

            @Override
            public void playing() {

            }

            @Override
            public void pause() {

            }

            @Override
            public void complete() {
                if (mAdapter!=null){
                    int oldPosition = mAdapter.getPlayPosition();
                    mAdapter.setPlayPosition(-1);
                    mAdapter.notifyItemChanged(
                            oldPosition
                    );
                }

            }

            @Override
            public void onError() {

            }
        });
        // Requests the music list; the result is applied when onSuccess receives type "0".
        getPresenter().getMeetingThemeMusic(1,1);

    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                // Stops any playing track before leaving.
                finishMediaPlayer();
                finish();
                break;
            case R.id.toolbar_right:
                // With no row selected, saving sends music id 0 and an empty name.
                Integer  musicId = 0;
                String  musicName = "";
                if (mAdapter.getSelectPosition()!=-1){
                    MusicBean item = mAdapter.getItem(mAdapter.getSelectPosition());
                    musicId = item.getId();
                    musicName = item.getName();
                }
                LogUtils.i("musicId = "+musicId);
                if (!createTag){
                    // Edit mode saves through the presenter; the screen closes when onSuccess
                    // receives type "2".
                    getPresenter().updateMeetingMusic(courseId,musicId, vol);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("musicId", musicId);
                    intent.putExtra("vol", vol);
                    intent.putExtra("musicName", musicName);
                    // Create mode returns musicId, vol and musicName with result code
                    // EditActivity.CODE_MUSIC.
                    setResult(EditActivity.CODE_MUSIC, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onSuccess(String type, Object result) {
        // Type "0" carries a ThemeMusicInfo whose list replaces the adapter data; type "2" stops
        // playback and closes; other types are ignored.
        if (type.equals("0")) {
            List<MusicBean> musicList = ((ThemeMusicInfo) result).getMusicList();
            mAdapter.setNewData(musicList);
        } else if (type.equals("2")) {
            finishMediaPlayer();
            finish();
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finishMediaPlayer();
        // Clearing the callback stops the shared manager from calling into this destroyed screen.
        MediaPlayerManager.getManager().setOnSeekProgressCallback(null);
    }

    /**
     * Resets the player only while it is playing; a paused player is left as it is.
     */
    public void finishMediaPlayer(){
        if (MediaPlayerManager.getManager().isPlaying()) {
            MediaPlayerManager.getManager().reset();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editmusic;
    }
}
