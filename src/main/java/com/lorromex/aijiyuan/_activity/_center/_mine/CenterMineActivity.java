/*
 * Opens the user's part of the volunteer centre from a MineInfo passed in the intent under "bean",
 * and routes its three entries. The joined and started entries open CenterListActivity with list
 * actions 3 and 4. The team entry forwards the same MineInfo to CenterTeamActivity under the same
 * key. The team entry is visible only when the user belongs to a team.
 */
package com.lorromex.aijiyuan._activity._center._mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorromex.aijiyuan._activity._center.CenterListActivity;
import com.lorromex.aijiyuan._activity._center.CenterTeamActivity;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.xsrm.news.mianchi.R;

/**
 * The user's own part of the volunteer centre: the tasks joined (list action 3), the tasks
 * started (action 4) and, for a member of a team, that team.
 */
@ModuleAnnotation("APP")
public class CenterMineActivity extends BaseActivity implements View.OnClickListener {
    MineInfo mineInfo;

    public static void start(Context context, MineInfo mineInfo) {
        context.startActivity(new Intent(context, CenterMineActivity.class).putExtra("bean", mineInfo));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setToolbarTitle("我的");
        mineInfo = (MineInfo) getIntent().getSerializableExtra("bean");
        findViewById(R.id.tv_join).setOnClickListener(this);
        findViewById(R.id.tv_launch).setOnClickListener(this);
        View team = findViewById(R.id.tv_team);
        team.setOnClickListener(this);
        // Needs getTeam() to be non-null whenever mineInfo is. A null teamId means no team, so the
        // entry is hidden.
        team.setVisibility(mineInfo != null && mineInfo.getTeam().getTeamId() != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_join) {
            CenterListActivity.start(this, 3);
        } else if (v.getId() == R.id.tv_launch) {
            CenterListActivity.start(this, 4);
        } else {
            startActivity(new Intent(this, CenterTeamActivity.class).putExtra("bean", mineInfo));
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_center_mine;
    }
}
