/*
 * Renders music rows and tracks two independent row indices, the selected row and the playing row,
 * where -1 means none. A pending music id set by setSelectItem becomes the selected position the
 * first time a row with that id is bound, after which the id is cleared. Each row's play/pause and
 * select icons reflect whether its position matches those indices. Both buttons are registered as
 * child clicks so the activity's listener receives them.
 */
package com.jalvonex.module.edit.meet.music;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvonex.R;
import com.jalvonex.model.MusicBean;

import java.util.List;

public class MeetingMusicListAdapter extends BaseQuickAdapter<MusicBean, BaseViewHolder> {
    private int selectPosition = -1;
    private int playPosition=-1;
    /**
     * Pending music id waiting to be matched to a row; -1 means nothing is pending.
     */
    private  int musicId=-1;

    public MeetingMusicListAdapter(List<MusicBean> data) {
        super(R.layout.adapter_meeting_musiclist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicBean item) {
        // The id arrives before the data, so the match happens here during binding. A matching row
        // that has not yet been bound, such as one off-screen, leaves the selection at -1 until it
        // is.
        if (musicId!=-1){
            if (item.getId()==musicId){
                selectPosition=helper.getAdapterPosition();
                musicId=-1;
            }
        }
        helper.setText(R.id.tv_music_title, item.getName())
                .setText(R.id.tv_music_duration, item.getTimeStr())
                .setImageResource(R.id.iv_music_playorpause,
                        playPosition == helper.getAdapterPosition() ? R.drawable.ic_music_pause : R.drawable.ic_music_play)
                .setImageResource(R.id.iv_music_select, selectPosition == helper.getAdapterPosition() ? R.drawable.ic_music_select : R.drawable.ic_music_unselect)
                .addOnClickListener(R.id.iv_music_playorpause)
                .addOnClickListener(R.id.iv_music_select);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /**
     * Clears any current selection so that only the pending id decides which row becomes selected.
     */
    public void setSelectItem(int musicId){
        this.musicId=musicId;
        this.selectPosition=-1;
    }
}
