/*
 * Shows a grid of picked photos followed, while there are fewer than 9, by one extra cell for
 * adding more. The caller owns the photo list: getList returns the list the adapter reads, and
 * setList swaps it without refreshing, so the caller must notify after changing or replacing it.
 * Taps reach the OnclickListener as add, delete or item events, and a delete removes the entry
 * here before it is reported.
 */
package com.jalvonex.module.edit.meet;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvonex.R;
import com.jalvonex.module.edit.photo.PhotoEntity;
import com.jalvonex.utils.GlideUtils;
import com.jalvonex.widget.SquareImageView;

import java.util.List;

public class ChoicePhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PhotoEntity> list;
    private OnclickListener callback;
    /**
     * Column count of the grid; the host builds its GridLayoutManager with this value.
     */
    public  final static int KSpanCount = 3;

    private static int TYPE_NORMAL = 1;
    private static int TYPE_LAST = 2;

    public List<PhotoEntity> getList() {
        return list;
    }

    /**
     * list must be non-null, because getItemCount and getItemViewType read its size; callback may
     * be null, and then taps do nothing except delete, which still removes the photo.
     */
    public ChoicePhotoAdapter(Context context, List<PhotoEntity> list, OnclickListener callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
    }

    public void setList(List<PhotoEntity> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_LAST) {
            return new LastViewHold(LayoutInflater.from(context).inflate(R.layout.layout_choice_photo_item_camera, null));
        }
        return new ViewHold(LayoutInflater.from(context).inflate(R.layout.layout_choice_photo_item_photo, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHold) {
            GlideUtils.displayImageLocal(context, ((ViewHold) holder).displayIv, list.get(position).getPath());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // Read at tap time: a drag moves the cell without binding it again.
                        callback.onclickItem(holder.getAdapterPosition());
                    }
                }
            });
            ((ViewHold) holder).deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading the position at tap time removes the right entry even after earlier
                    // deletes or drags. The listener runs after the removal, so it sees the
                    // shorter list.
                    list.remove(holder.getAdapterPosition());
                    if (callback != null) {
                        callback.ondeleteClick();
                    }
                    // A full refresh rebinds every cell and re-reads the item count, which also
                    // brings the add cell back when the count drops from 9 to 8.
                    ChoicePhotoAdapter.this.notifyDataSetChanged();
                }
            });
        } else if (holder instanceof LastViewHold) {
            ((LastViewHold) holder).layoutPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onAddClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The add cell sits right after the last photo. Example: with 4 photos, positions 0–3 are
        // photos and 4 is the add cell; with 9 photos no position equals 9, so every cell is a
        // photo.
        if (position == list.size() && position < 9) {
            return TYPE_LAST;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // At 9 or more photos no add cell is counted: 4 photos give a count of 5, and 9 give 9.
        if (list.size() >= 9) {

            return list.size();
        }
        return list.size() + 1;
    }


    public class ViewHold extends RecyclerView.ViewHolder {
        private AppCompatImageView deleteIv;
        private ImageView displayIv;

        public ViewHold(View itemView) {
            super(itemView);
            deleteIv = itemView.findViewById(R.id.choice_photo_iv_delete);
            displayIv = itemView.findViewById(R.id.choice_photo_iv_photo);
        }
    }

    public class LastViewHold extends RecyclerView.ViewHolder {
        private SquareImageView layoutPhoto;

        public LastViewHold(View itemView) {
            super(itemView);
            layoutPhoto = itemView.findViewById(R.id.choice_photo_layout_add_camera);
        }
    }

    /**
     * onAddClick comes from the add cell, ondeleteClick comes after a photo has already been
     * removed, and onclickItem gets the tapped photo's adapter position.
     */
    public interface OnclickListener {

        void onAddClick();

        void ondeleteClick();

        void onclickItem(int position);

    }

}
