/*
 * Shows a paged list of politics posts in a mode chosen by the flag argument: 0 is the full list
 * with a header (department strip, banner, two status buttons, type filter, rank), 1 the user's
 * publications, 2 collections, and 4 a keyword search. Requests go through
 * PoliticsDepartmentPresenter, whose results come back through the PoliticsDepartmentView
 * callbacks here. Header and dialog clicks set the filter state politicsType and politicsTypeId,
 * and loadData reads it on each load. Like and unlike taps call the presenter, and on success
 * updateLikeState changes the row locally; an EventBus string "RefreshListView" reloads the list.
 */
package com.lorromex.aijiyuan._activity._politics._department;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDepartDetailActivity;
import com.lorromex.aijiyuan._activity._politics._department._rank.SatisfactionActivity;
import com.lorromex.aijiyuan._activity._politics._select.DepartmentInfo;
import com.lorromex.aijiyuan._activity._publish._text.PublishTextActivity;
import com.lorromex.aijiyuan._activity._search._input.SearchInputActivity;
import com.lorromex.aijiyuan._activity._web.WebActivity;
import com.lorromex.aijiyuan._fragment._convenient.ConvenientAdapter;
import com.lorromex.aijiyuan._fragment._convenient.ConvenientData;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseRefreshFragment;
import com.veldazo.library.helper.DisplayUtils;
import com.veldazo.library.util.Logger2;
import com.veldazo.library.widget.WBanner;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("APP")
public class PoliticsDepartmentFragment extends BaseRefreshFragment<PoliticsDepart, PoliticsDepartmentPresenter> implements BaseQuickAdapter.OnItemClickListener, PoliticsDepartmentView, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    @BindView(R.id.rv_department)
    RecyclerView rvDepartment;

    PoliticsDepartAdapter departAdapter;
    /**
     * Mode read from the arguments in initData; loadDeparts in the presenter decides which request
     * each value makes.
     */
    private int flag = 0;
    /**
     * Only sent by flag 1 requests, and only when not null.
     */
    private String otherId;
    /**
     * Put in only by newSearchInstance and sent only by flag 4 requests.
     */
    private String keyword;

    /**
     * Compared with 4 in onItemClick; nothing in this class changes it from 3.
     */
    private int listType = 3;

    PoliticsFirstAdapter firstAdapter;
    PoliticsSecondAdapter secondAdapter;
    PoliticsDepartmentDegreeAdapter degreeAdapter;
    ConvenientAdapter.ConvenientChildAdapter convenientAdapter;


    /**
     * Created in showTypes once types arrive and null before that, which the tv_classify case
     * checks.
     */
    AlertDialog dialog;
    /**
     * Assigned in createHeaderView together with degreeAdapter, so it stays null when flag isn't
     * 0.
     */
    WBanner<PoliticsBannerItem> banner;

    public static Fragment newAllInstance() {
        Fragment fragment = new PoliticsDepartmentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 0);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment newSearchInstance(String keyword) {
        Fragment fragment = new PoliticsDepartmentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        bundle.putInt("flag", 4);
        return fragment;
    }

    public static Fragment newInstance(String otherId, int flag) {
        Fragment fragment = new PoliticsDepartmentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("otherID", otherId);
        bundle.putInt("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Guarded because initData can run again after onDestroyView unregistered; EventBus throws
        // when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Expects arguments from one of the factory methods; otherID and keyword come back null
        // when that factory didn't put them.
        Bundle bundle = getArguments();
        otherId = bundle.getString("otherID");
        flag = bundle.getInt("flag");
        keyword = bundle.getString("keyword");
        initRefreshLayout(R.id.refreshLayout);
        initDepartAdapter();
    }

    @Override
    public void initView() {
        presenter2 = new PoliticsDepartmentPresenter();
    }
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Only the full list gets the header and its data (departments, banner, types); other
        // modes show plain rows.
        if (flag == 0) {
            departAdapter.addHeaderView(createHeaderView());
            presenter2.loadDegrees();
            presenter2.loadBanner();
            presenter2.loadTypes();
        }
    }

    /**
     * On the first page, header data is requested again only if the header is still empty. Before
     * lazyLoad has built the header (a "RefreshListView" reaching a page not yet shown) it loads with it.
     */
    @Override
    protected void loadData() {
        if (pageOffset == 1) {
            // degreeAdapter is non-null only after createHeaderView ran, and banner is assigned in
            // that same call, so banner is set whenever this check passes.
            if (flag == 0 && degreeAdapter != null) {
                if (degreeAdapter.getItemCount() == 0) {
                    presenter2.loadDegrees();
                }
                if(banner.getData().size() == 0) {
                    presenter2.loadBanner();
                }
            }
        }
        // Every page, in every mode, loads rows with the current filters; the presenter picks
        // which of them it sends.
        presenter2.loadDeparts(pageOffset, otherId, flag, politicsType, keyword, politicsTypeId);
    }

    private View createHeaderView() {
        // Inflated without a parent, then attached by addHeaderView in lazyLoad.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_politics_department_header, null,
            false);
        RecyclerView rvDegree = view.findViewById(R.id.rv_degree);
        banner = view.findViewById(R.id.banner);
        rvDegree.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvDegree.setAdapter(degreeAdapter = new PoliticsDepartmentDegreeAdapter());
        degreeAdapter.setOnItemClickListener(this);
        // All five header buttons are handled in onClick.
        for (int id : new int[] {R.id.tv_answer, R.id.tv_no_answer, R.id.tv_classify, R.id.tv_filtrate, R.id.tv_rank}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }


    @Override
    public void showDegrees(List<DepartmentInfo> degrees) {
        degreeAdapter.setNewData(degrees);
    }

    @Override
    public void showBanner(List<PoliticsBannerItem> imgs) {
        // An empty result leaves the banner without data, so loadData asks for it again on the
        // next first-page load.
        if(imgs.size() == 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // Height is a sixth of the screen width, e.g. a 1080 px wide screen gives 180 px, matching
        // the 1/6 ratio set next.
        layoutParams.height = DisplayUtils.getScreenWidth()/6;
        banner.setLayoutParams(layoutParams);
        banner.setRatio(1.0 / 6);
        //设置数据源
        banner.setData(imgs);
        banner.setDelay(6);
        //设置点击监听
        banner.setItemClickListener(new WBanner.OnItemClickListener<PoliticsBannerItem>() {
            @Override
            public void onItemClick(List<PoliticsBannerItem> data, int position) {
                PoliticsBannerItem item = data.get(position);
                // Opens the tapped item's hrefUrl.
                WebActivity.launch(getContext(), item.getHrefUrl());
            }
        });
        banner.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_filtrate:
                SearchInputActivity.startAtPosition(getContext(), 1);
                break;
            // politicsType is sent as "type" in flag 0 requests: 2 after tv_answer, 1 after
            // tv_no_answer, 0 until either is tapped.
            case R.id.tv_answer:
                politicsType = 2;
                Logger2.log("politicsTypeId", politicsTypeId);
                Logger2.log("politicsType", politicsType + "");
                refreshLayout.autoRefresh();
                break;
            case R.id.tv_no_answer:
                politicsType = 1;
                Logger2.log("politicsTypeId", politicsTypeId);
                Logger2.log("politicsType", politicsType + "");
                refreshLayout.autoRefresh();
                break;
            // Confirm in the type dialog joins the typeId of every checked sub-type with a
            // trailing comma, then reloads; e.g. ids 3 and 7 give "3,7,", and none gives "".
            case R.id.tv_confirm:
                dialog.cancel();
                StringBuffer sb = new StringBuffer();
                politicsTypeId = "";
                for (PoliticsType.PoliticsSubType type : secondTypes) {
                    if (type.isChecked()) {
                        sb.append(type.getTypeId() + ",");
                    }
                }
                politicsTypeId = sb.toString();
                Logger2.log("politicsTypeId", politicsTypeId);
                Logger2.log("politicsType", politicsType + "");
                refreshLayout.autoRefresh();
                break;
            // Reset clears every tick and politicsTypeId but does not reload, so the list keeps
            // the old filter until the next refresh or confirm.
            case R.id.tv_reset:
                for (PoliticsType.PoliticsSubType type : secondTypes) {
                    if (type.isChecked()) {
                        type.setChecked(false);
                    }
                }
                secondAdapter.notifyDataSetChanged();
                politicsTypeId = "";
                break;
            case R.id.tv_rank:
                SatisfactionActivity.start(getActivity());
                break;
            case R.id.tv_classify:
                // The dialog exists only after showTypes; before that the tap does nothing.
                if (dialog != null) {
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showDeparts(List<PoliticsDepart> departs) {
        bindAdapterData(departAdapter, departs);
    }

    /**
     * Filled by showTypes; types feeds the dialog's left list, and secondTypes holds every
     * sub-type of every type, the list that tv_confirm and tv_reset walk.
     */
    List<PoliticsType> types = new ArrayList<>();
    List<PoliticsType.PoliticsSubType> secondTypes = new ArrayList<>();

    /**
     * Keeps the types and the flat list of all their sub-types (each sub-type's num is its index
     * there), and builds the type dialog: types on the left, the chosen type's sub-types on the right.
     */
    @Override
    public void showTypes(List<PoliticsType> list) {
        types.clear();
        types.addAll(list);
        secondTypes.clear();
        for (PoliticsType type : types) {
            // Each type's subList is iterated here, so it needs to be non-null.
            for (PoliticsType.PoliticsSubType subType : type.getSubList()) {
                subType.setNum(secondTypes.size());
                secondTypes.add(subType);
            }
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_politics_type, null, false);
        RecyclerView rvFirst = view.findViewById(R.id.rv_first);
        RecyclerView rvSecond = view.findViewById(R.id.rv_second);
        rvFirst.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSecond.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFirst.setAdapter(firstAdapter = new PoliticsFirstAdapter());
        rvSecond.setAdapter(secondAdapter = new PoliticsSecondAdapter());
        firstAdapter.setOnItemClickListener(this);
        secondAdapter.setOnItemChildClickListener(this);
        firstAdapter.setNewData(types);
        // Starts with the first type's sub-types, matching PoliticsFirstAdapter's default
        // selection 0.
        secondAdapter.setNewData(types.isEmpty() ? new ArrayList<>() : types.get(0).getSubList());
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.tv_reset).setOnClickListener(this);
        // Each call rebuilds the dialog and both dialog adapters, replacing the earlier ones.
        dialog = new AlertDialog.Builder(getContext()).setView(view).create();
    }

    /**
     * The presenter calls this only when the banner request fails; nothing visible changes.
     */
    @Override
    public void showEmpty() {

    }

    @Override
    public void showError(int code, String message) {
        // Passes just the message on to the one-argument showError.
        showError(message);
    }

    /**
     * Filter state read by loadData: onClick sets politicsType, and the dialog's confirm and reset
     * set politicsTypeId.
     */
    private int politicsType = 0;
    private String politicsTypeId = "";

    @Override
    public void updateLikeState(int type, int position) {
        // position is the data index that onItemChildClick passed through submitAction, without
        // header rows.
        PoliticsDepart departInfo = departAdapter.getItem(position);
        // type 1 toggles the like, any other type toggles the unlike
        if (type == 1) {
            // E.g. isLike 0 and pariseNum 5 become 6 and isLike 1; a second call brings back 5 and
            // 0.
            departInfo.setPariseNum(departInfo.getIsLike() == 0 ? departInfo.getPariseNum() + 1 :
                departInfo.getPariseNum() - 1);
            departInfo.setIsLike(departInfo.getIsLike() == 0 ? 1 : 0);
        } else {
            departInfo.setStampNum(departInfo.getIsUnlike() == 0 ? departInfo.getStampNum() + 1 : departInfo.getStampNum() - 1);
            departInfo.setIsUnlike(departInfo.getIsUnlike() == 0 ? 1 : 0);
        }
        // The RecyclerView position counts header views, so with one header the row at data index
        // 3 is view position 4.
        departAdapter.notifyItemChanged(position + departAdapter.getHeaderLayoutCount());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(Object o) {
        // Any other posted object is ignored; only this exact string triggers a refresh.
        if (o.equals("RefreshListView")) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * For like and unlike on the list, without a login token the user is sent to login and nothing
     * else happens.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        BaseApplication.getInstance();
        if (adapter == departAdapter && BaseApplication.getInstance().getLoginToken().length() == 0) {
            LoginActivity.start(getContext());
            return;
        }
        PoliticsDepart departInfo = departAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_star:
                // Liking is refused while the post is unliked. The arguments are the data position
                // for updateLikeState, the post id, type 1 and action 1.
                if (departInfo.getIsUnlike() == 0) {
                    presenter2.submitAction(position, departInfo.getProliticsId(), 1, 1);
                } else {
                    showError("已选择~");
                }
                break;
            case R.id.tv_unstar:
                if (departInfo.getIsLike() == 0) {
                    // Type 2 marks an unlike, refused while the post is liked.
                    presenter2.submitAction(position, departInfo.getProliticsId(), 2, 1);
                } else {
                    showError("已选择~");
                }
                break;
            case R.id.iv_select:
                // Flips the dialog row's tick, redraws that row, and writes the same state to the
                // entry at its num in secondTypes, which tv_confirm reads.
                secondAdapter.getItem(position).setChecked(!secondAdapter.getItem(position).isChecked());
                secondAdapter.notifyItemChanged(position);
                secondTypes.get(secondAdapter.getItem(position).getNum()).setChecked(secondAdapter.getItem(position).isChecked());
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches on which adapter was tapped: post rows, the department strip, convenient
        // items, or the dialog's type list.
        if (adapter instanceof PoliticsDepartAdapter) {
            PoliticsDepart departInfo = departAdapter.getItem(position);
            PoliticsDepartDetailActivity.start(getActivity(), departInfo.getProliticsId());
        } else if (adapter instanceof PoliticsDepartmentDegreeAdapter) {
            // Tapping a department needs a login token; with one, it opens publishing with type 2
            // and that department.
            if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                LoginActivity.start(getContext());
            } else {
                PublishTextActivity.startPublishWithBean(getActivity(), 2, degreeAdapter.getItem(position));
            }
        } else if (adapter instanceof ConvenientAdapter) {
            // Position 0 opens publishing only when listType is 4; otherwise, an item of type 1
            // opens its url with its title.
            if (position == 0 && listType == 4) {
                if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                    LoginActivity.start(getContext());
                } else {
                    PublishTextActivity.startPublish(getActivity(),
                        2);
                }
            } else {
                if (convenientAdapter.getItem(position).getItemType() == 1) {
                    ConvenientData.ItemGroup.GroupItem item = (ConvenientData.ItemGroup.GroupItem) adapter.getItem(
                        position);
                    WebActivity.launchWithTitle(getContext(), item.getUrl(), item.getTitle());
                }
            }
        } else if (adapter instanceof PoliticsFirstAdapter) {
            // Moves the highlight and shows the tapped type's sub-types; their ticks survive the
            // switch because the same objects sit in secondTypes.
            firstAdapter.setSelectedPosition(position);
            firstAdapter.notifyDataSetChanged();
            secondAdapter.setNewData(types.get(position).getSubList());
        }
    }

    private void initDepartAdapter() {
        departAdapter = new PoliticsDepartAdapter();
        departAdapter.setOnItemClickListener(this);
        departAdapter.setOnItemChildClickListener(this);
        // Attaches the adapter to rvDepartment, which the view binding sets.
        departAdapter.bindToRecyclerView(rvDepartment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_department;
    }
}
