/*
 * Binds PhotoEntity items to grid cells and keeps the set of chosen entities that PhotoActivity
 * reads and rewrites. Tapping a cell's select icon toggles the entity's choice flag and its set
 * membership, redraws the list and posts CheckPhotoEvent so the activity updates its buttons.
 */
package com.jalvonex.module.edit.photo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvonex.R;
import com.jalvonex.event.CheckPhotoEvent;
import com.jalvonex.utils.GlideUtils;
import com.jalvonex.utils.ToastUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class PhotoAdapter extends BaseQuickAdapter<PhotoEntity, BaseViewHolder> {

     /**
      * Shared with PhotoActivity through getEntitySet, which hands out this set itself rather than
      * a copy, so both sides see the same selection.
      */
     private Set<PhotoEntity> entitySet;

     private int num = 9;

     public Set<PhotoEntity> getEntitySet() {
         return entitySet;
     }

     public PhotoAdapter(Context context, List<PhotoEntity> data,int num) {
        super(R.layout.layout_photo_item, data);
         this.num = num;
         entitySet = new HashSet<>();
     }

    @Override
    protected void convert(BaseViewHolder holder, PhotoEntity item) {
        ImageView view = holder.itemView.findViewById(R.id.photo_iv_pic);
        GlideUtils.displayImageLocal(mContext, view, item.getPath());

        // The cover is shown only for chosen items, and the select icon's selected state mirrors
        // the same flag.
        holder.setGone(R.id.photo_iv_cover, item.isChoice());
        holder.itemView.findViewById(R.id.photo_iv_select).setSelected(item.isChoice());

        holder.itemView.findViewById(R.id.photo_iv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (entitySet != null) {
                    if (item.isChoice()) {
                        entitySet.remove(item);
                        item.setChoice(false);
                    } else {
                        // Rejects the pick once the set already holds num items, e.g. the tenth
                        // pick with num 9. This early return also skips posting the event.
                        if (entitySet.size() > num - 1) {
                            ToastUtils.show(mContext, String.format("最多只能选择%d张图片", num));
                            return;
                        }

                        entitySet.add(item);
                        item.setChoice(true);
                    }

                    notifyDataSetChanged();
                }

                EventBus.getDefault().post(new CheckPhotoEvent());
            }
        });

    }
}
