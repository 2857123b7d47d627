/*
 * Shows the signed-in user's membership tier: a badge image, the used meet count against the
 * package limit, the validity period and the perk grid. initData takes all values from the user
 * cached by AppDataManager. The package id (1, 2 or 3) selects the branch that fills the views and
 * is passed to the adapter as its level. If no user is cached, the badge and texts keep their
 * layout defaults and the grid is still shown.
 */
package com.jalvonex.module.personal.membershiplevel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.model.CspPackage;
import com.jalvonex.model.User;
import com.jalvonex.utils.SpanUtils;

import java.util.Arrays;
import java.util.List;

/**
 * @function 查看会员等级,会员权益
 */
public class MembershipLevelActivity extends BaseActivity {

    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.toolbar_rightBtn)
    ImageView toolbarRightBtn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_membership_level)
    ImageView ivMembershipLevel;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_limitTime)
    TextView tvLimitTime;
    @BindView(R.id.tv_limitMeet)
    TextView tvLimitMeet;

    /**
     * Created in initData, after initView has set up the toolbar.
     */
    private MemberShipLevelAdapter mAdapter;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, MembershipLevelActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_membership_level;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"), true);
        initToolBar(toolbar);
        toolbarTitle.setText("会员等级");

    }

    @Override
    protected void initData() {
        // Arrays.asList gives a fixed-size list backed by the shared static name array, so the
        // adapter's data cannot grow or shrink.
        List<String> name = Arrays.asList(MemberShipLevelAdapter.name);
        mAdapter = new MemberShipLevelAdapter(name);

        // When no user is cached, setLevel is never called. The adapter then keeps level 1 with a
        // threshold of 0, so standard icons appear with every label in the second color.
        User user = AppDataManager.getInstance().getUser();
        if (user != null) {
            // A cached user is expected to carry a package, since its fields are read directly
            // below.
            CspPackage cspPackage = user.getCspPackage();
            // Hidden meets count toward usage: 4 used plus 2 hidden gives 6.
            int meetCount = cspPackage.getUsedMeetCount() + cspPackage.getHiddenMeetCount();
            //如果是标准
            if (cspPackage.getId() == 1) {
                ivMembershipLevel.setImageResource(R.mipmap.img_member_standard);
                //当使用讲本数量超过限制讲本数量时使用中划线
                if (meetCount>cspPackage.getLimitMeets()){
                    // With a count of 6 and a limit of 5, the line reads the label, then 6 struck
                    // through, then /5; only the count itself is struck.
                    tvLimitMeet.setText(new SpanUtils().append("讲本数量：")
                            .append(String.valueOf(meetCount))
                            .setStrikethrough()
                            .append("/"+cspPackage.getLimitMeets())
                            .create());
                }else {
                    tvLimitMeet.setText("讲本数量：" + meetCount + "/" + cspPackage.getLimitMeets());
                }
                tvLimitTime.setText("有效期限：不限时长");

            } else if (cspPackage.getId() == 2) {
                ivMembershipLevel.setImageResource(R.mipmap.img_member_advanced);
                if (meetCount>cspPackage.getLimitMeets()){
                    tvLimitMeet.setText(new SpanUtils().append("讲本数量：")
                            .append(String.valueOf(meetCount))
                            .setStrikethrough()
                            .append("/"+cspPackage.getLimitMeets())
                            .create());
                }else {
                    tvLimitMeet.setText("讲本数量：" + meetCount + "/" + cspPackage.getLimitMeets());
                }
                // Ids 2 and 3 show either the unlimited text or expireDays followed by the day
                // unit, for example 30天.
                tvLimitTime.setText("有效期限：" + (cspPackage.getUnlimited() ? "不限时长" : cspPackage.getExpireDays() + "天"));

            } else if (cspPackage.getId() == 3) {
                ivMembershipLevel.setImageResource(R.mipmap.img_member_professional);
                // The top tier shows no numeric limit, so its count is never struck through.
                tvLimitMeet.setText("讲本数量：" + meetCount + "/" + "不限");
                tvLimitTime.setText("有效期限：" + (cspPackage.getUnlimited() ? "不限时长" : cspPackage.getExpireDays() + "天"));
            }
            // Called after the branches so that the adapter's icon set and included-perk threshold
            // match the badge shown.
            mAdapter.setLevel(cspPackage.getId());
        }

        // With four columns, the seven perks fill one full row and three cells of a second.
        mRecyclerView.setLayoutManager(new GridLayoutManager(MembershipLevelActivity.this, 4));
        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick(R.id.toolbar_back)
    public void onViewClicked() {
        finish();
    }


}
