/*
 * Shows the signed-in user's courses in a three-column grid, with an edit mode for deleting
 * several at once. Creation binds the views, sets up the title bar and shows the loading dialog.
 * Each onResume either shows the empty state or calls getStudyDetail, which rebuilds dataList and
 * the adapter from the server reply and installs an item click handler. In edit mode a tap toggles
 * selection; otherwise it opens TTStartStudyActivity. Taps on the title bar enter or leave edit
 * mode. The delete button removes the selected items, posts their course ids and stops their local
 * alarms. The static isShow, showRadiobtn, selectList, deleteCoursePositionList and mapCourse_id
 * carry the edit-mode state between these steps.
 */
package com.solnelin.cicada.mainView.studyView;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTBaseFragment;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.mainView.TTMainActivity;
import com.solnelin.cicada.mainView.studyView.adapter.TTRecylerViewAdapter;
import com.solnelin.cicada.model.TTAlarmBean;
import com.solnelin.cicada.model.TTClassInfoBean;
import com.solnelin.cicada.model.TTStudyFragmentInfoBean;
import com.solnelin.cicada.tools.TTClassAnimTools;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.utils.SortComparator;
import com.solnelin.cicada.view.TTNoAlphaItemAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 主页_学习模块
 */

public class TTStudyFragment extends TTBaseFragment implements View.OnClickListener {

    /**
     * Edit-mode flag, true while checkboxes are shown; it is static, so every instance shares it,
     * and it is reset when edit mode ends and in onDestroy. Beans built in getStudyDetail copy it,
     * so a reload during edit mode keeps the checkboxes.
     */
    private static boolean isShow = false;

    private static final String TAG = "TTStudyFragment";

    @BindView(R.id.titlemenu_lefttv)
    TextView titlemenuLefttv;
    @BindView(R.id.titlemenu_centertv)
    TextView titlemenuCentertv;
    @BindView(R.id.titlemenu_righttv)
    TextView titlemenuRighttv;
    @BindView(R.id.studyfragment_network_notice_img)
    ImageView studyfragmentNetworkNoticeImg;

    private Button findfragmentNoclassBtn;

    @BindView(R.id.studyfragment_network_layout)
    RelativeLayout studyfragmentNetworkLayout;
    @BindView(R.id.studyfragment_noclass_layout)
    RelativeLayout studyfragmentNoclassLayout;
    @BindView(R.id.studyfragment_haveclass_layout)
    ScrollView studyfragmentHaveclassLayout;

    @BindView(R.id.studyfragment_recycler)
    RecyclerView studyfragmentRecycler;
    @BindView(R.id.placeload)
    ImageView placeload;

    /**
     * Replaced by a new adapter on each status-200 reply that has at least one course.
     */
    private TTRecylerViewAdapter recylerViewAdapter;

    /**
     * Courses in grid order; getStudyDetail assigns a new list on every status-200 reply.
     */
    private List<TTStudyFragmentInfoBean> dataList;
    /**
     * Beans picked in edit mode; contains and remove compare through the beans' equals.
     */
    private List<TTStudyFragmentInfoBean> selectList;
    /**
     * Adapter positions of picked items in tap order; a new list is made each time edit mode is
     * entered, and it is sorted before removal notifications.
     */
    private List<Integer> deleteCoursePositionList;

    /**
     * Course ids of picked items keyed by themselves, so each id is held once; its values feed
     * both the server delete and the alarm cleanup.
     */
    private Map<Integer, Integer> mapCourse_id;

    /**
     * True outside edit mode, meaning the right title button's next tap enters edit mode;
     * getDeleteState returns it.
     */
    private boolean showRadiobtn = true;

    private View rootView;

    /**
     * Spring stiffness and damping handed to the checkbox animation on selection.
     */
    private float STIFFNESS = 950f;
    private float DAMPING_RATIO = 0.3f;

    @Override
    protected void titleBarRightAction() {

    }

    @Override
    protected View initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_study, null);
        // Binding must precede the init calls, since they all touch bound fields.
        ButterKnife.bind(this, rootView);
        // Must run before initTitleBar, which sets this button's click listener.
        findfragmentNoclassBtn = (Button) rootView.findViewById(R.id.findfragment_noclass_btn);
        initTitleBar();
        initData();
        initView();
        return rootView;
    }

    /**
     * Title bar starts with "学习" in the centre and a hidden "编辑" button that is shown only once
     * courses load. This fragment handles taps on both side labels, and the empty-state button
     * switches the main activity to fragment index 0.
     */
    private void initTitleBar() {
        studyfragmentNoclassLayout.setVisibility(View.GONE);

        titlemenuCentertv.setText("学习");
        titlemenuCentertv.setTextColor(getResources().getColor(R.color.charcoalGrey));

        titlemenuRighttv.setOnClickListener(this);
        titlemenuRighttv.setVisibility(View.GONE);
        titlemenuRighttv.setText("编辑");
        titlemenuRighttv.setTextColor(getResources().getColor(R.color.bluishPurple));

        titlemenuLefttv.setOnClickListener(this);

        findfragmentNoclassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TTMainActivity.instance.jumpToFragment(0);
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a user no request is made and the empty state is shown; otherwise the list
        // reloads on every resume, so it is fresh again after returning from TTStartStudyActivity.
        if (null == TTCurrentUserManager.getCurrentUser()) {
            noClassUIMake(true);
        } else {
            getStudyDetail();
        }

        TTUmengTools.umengSessionOnResume(getActivity(), TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        TTUmengTools.umengSessionOnPause(getActivity(), TAG);
    }

    private void initData() {
        dataList = new ArrayList<>();
        selectList = new ArrayList<>();
        // The loading dialog shown here is dismissed by getStudyDetail's callbacks.
        noticeDialog.show();
    }

    private void initView() {
        studyfragmentNetworkNoticeImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry from the network-error state: show the dialog and placeholder, hide the error
            // layout and fetch again.
            case R.id.studyfragment_network_notice_img:
                noticeDialog.show();
                placeload.setVisibility(View.VISIBLE);
                studyfragmentNetworkLayout.setVisibility(View.GONE);
                getStudyDetail();
                break;

            case R.id.titlemenu_lefttv:
                // With nothing picked, only a failure toast is shown and edit mode stays on.
                if (selectList == null || selectList.size() <= 0) {
                    dialogToast(getActivity(), R.mipmap.reminder, "删除失败", "请选中要删除的课程");
                } else if (selectList != null && selectList.size()>0) {
                    // Items leave dataList before the adapter is told. The recorded positions are
                    // sorted with SortComparator and each is announced as removed, and everything
                    // from that position to the current count is rebound. Example: picks at
                    // positions 4 and then 1 give [4, 1], which is sorted before the
                    // notifications.
                    dataList.removeAll(selectList);
                    // 排序
                    Comparator comp = new SortComparator();
                    Collections.sort(deleteCoursePositionList,comp);
                    for (int i = 0; i < deleteCoursePositionList.size(); i++) {
                        recylerViewAdapter.notifyItemRemoved(deleteCoursePositionList.get(i));
                        recylerViewAdapter.notifyItemRangeChanged(deleteCoursePositionList.get(i), recylerViewAdapter.getItemCount());
                    }
                    // Clearing selectList here is harmless for the next two calls, since both read
                    // their ids from mapCourse_id.
                    selectList.clear();

                    //删除班级网络请求
                    deleteClass();
                    // Local alarms are dropped at once, without waiting for the asynchronous
                    // delete request.
                    deleteLocalAlarmData();

                    // An emptied list hides the edit button and shows the no-class layout.
                    if (dataList.size() == 0) {
                        titlemenuRighttv.setVisibility(View.GONE);
                        studyfragmentNoclassLayout.setVisibility(View.VISIBLE);
                    } else {
                        titlemenuRighttv.setVisibility(View.VISIBLE);
                        studyfragmentNoclassLayout.setVisibility(View.GONE);
                    }
                    // Leaves edit mode with a range notification, so the removals just announced
                    // are not replaced by a full refresh.
                    recyclerViewCancleDelete();
                }
                break;

            case R.id.titlemenu_righttv:
                // Entering edit mode starts fresh position and id collections and clears
                // selectList, so earlier picks do not carry over. Every bean is then told to show
                // its checkbox.
                if (showRadiobtn) {
                    deleteCoursePositionList = new ArrayList<>();
                    mapCourse_id = new HashMap<>();
                    titlemenuRighttv.setText("取消");
                    showRadiobtn = false;
                    titlemenuLefttv.setTextColor(getResources().getColor(R.color.tomato40));
                    titlemenuLefttv.setVisibility(View.VISIBLE);
                    titlemenuLefttv.setText("删除");
                    isShow = true;
                    selectList.clear();
                    for (TTStudyFragmentInfoBean item : dataList) {
                        item.setShow(isShow);
                    }
                    if (null != dataList) {
                        recylerViewAdapter.notifyDataSetChanged();
                    }

                } else {
                    // A second tap ("取消") leaves edit mode with no deletion.
                    cancleDelete();
                }
                break;
        }
    }

    /**
     * Posts the cached token and branches on the reply's "status": 200 rebuilds the grid, 203
     * handles an invalid token, and any other value shows the network-error toast. Any JSON or
     * parse exception falls through to the catch.
     */
    public void getStudyDetail() {
        String url = "https://api.learning-app.example/cicadaApi/course/studydetail";
        RequestParams params = TTUrlConstants.getRequestParams(url);
        params.addParameter("token", mGlobalCache.getCache("token"));
        x.http().post(params, new Callback.CommonCallback<String>() {

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSuccess(String result) {
                if (null != noticeDialog) {
                    noticeDialog.dismiss();
                }
                // The edit button is re-enabled on any reply that reaches onSuccess, before the
                // status is checked.
                titlemenuRighttv.setEnabled(true);
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        dataList = new ArrayList<>();
                        studyfragmentHaveclassLayout.setVisibility(View.VISIBLE);
                        // An empty "data" array shows the no-class layout, hides the placeholder
                        // and edit button, and detaches the adapter from the grid.
                        if (data.length() == 0) {
                            studyfragmentNoclassLayout.setVisibility(View.VISIBLE);
                            placeload.setVisibility(View.GONE);
                            titlemenuRighttv.setVisibility(View.GONE);
                            studyfragmentRecycler.setAdapter(null);
                        } else {
                            noClassUIMake(false);
                            // Each element carries a "course" object, parsed by Gson from its JSON
                            // text into TTClassInfoBean, plus "category.category_name",
                            // "sectionAmount" and "longtime". New beans take the current isShow
                            // and start unchecked.
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject courseJson = data.getJSONObject(i);
                                String course = courseJson.getString("course");
                                String category_name = courseJson.getJSONObject("category").getString("category_name");
                                TTClassInfoBean classInfoBean = gson.fromJson(course, TTClassInfoBean.class);
                                TTStudyFragmentInfoBean infoBean = new TTStudyFragmentInfoBean(courseJson.getInt("sectionAmount"), courseJson.getLong("longtime"), classInfoBean, isShow, false, category_name);
                                dataList.add(infoBean);
                            }

                            // A new adapter, animator and three-column GridLayoutManager are
                            // attached on every load, so the adapter always wraps the dataList
                            // just built.
                            recylerViewAdapter = new TTRecylerViewAdapter(getActivity(), dataList);
                            studyfragmentRecycler.setItemAnimator(new TTNoAlphaItemAnimator());
                            studyfragmentRecycler.setLayoutManager(new GridLayoutManager(getActivity(),3));
                            studyfragmentRecycler.setAdapter(recylerViewAdapter);

                            // Positions given here index dataList directly. The handler toggles
                            // selection in edit mode and otherwise opens the course.
                            recylerViewAdapter.setOnShowItemClickListener(new TTRecylerViewAdapter.OnShowItemClickListener() {
                                @Override
                                public void onShowItemClick(View view, int position) {
                                    if (isShow) {
                                        CheckBox checkBox = (CheckBox) view.findViewById(R.id.studyfragment_gridview_item_rdbtn);
                                        TTStudyFragmentInfoBean item = dataList.get(position);
                                        // An unpicked item is checked on both the checkbox and the
                                        // bean, animated with scale arguments 1.2 and 1.0, and
                                        // recorded in all three selection collections.
                                        if (!selectList.contains(item)) {
                                            // 条目没选中
                                            checkBox.setChecked(true);
                                            item.setChecked(true);
                                            TTClassAnimTools.animForRadioBtn(checkBox, STIFFNESS, DAMPING_RATIO, 1.2f, 1.0f);
                                            deleteCoursePositionList.add(position);
                                            selectList.add(item);
                                            if (null != selectList && selectList.size() > 0) {
                                                titlemenuLefttv.setTextColor(getResources().getColor(R.color.grapefruit));
                                                mapCourse_id.put(item.getClassInfoBean().getCourse_id(), item.getClassInfoBean().getCourse_id());
                                            } else {
                                                titlemenuLefttv.setTextColor(getResources().getColor(R.color.tomato40));

                                            }
                                        } else if (selectList.contains(item)) {
                                            // 条目已经选中
                                            deleteCoursePositionList.remove(Integer.valueOf(position));
                                            // The remove just above passes
                                            // Integer.valueOf(position), so List.remove(Object)
                                            // drops that position value; a plain int would remove
                                            // by index instead.
                                            checkBox.setChecked(false);
                                            item.setChecked(false);
                                            selectList.remove(item);
                                            // Keyed by course id, so boxing the id removes that
                                            // entry.
                                            mapCourse_id.remove(Integer.valueOf(item.getClassInfoBean().getCourse_id()));
                                            // The delete label turns grapefruit while anything is
                                            // picked and tomato40 when nothing is.
                                            if (null != selectList && selectList.size() > 0) {
                                                titlemenuLefttv.setTextColor(getResources().getColor(R.color.grapefruit));
                                            } else {
                                                titlemenuLefttv.setTextColor(getResources().getColor(R.color.tomato40));
                                            }
                                        }
                                    } else {
                                        // Outside edit mode the course bean goes in as a
                                        // Serializable under "category_course", along with a
                                        // "from" marker and the category name.
                                        Intent intent = new Intent(getActivity(), TTStartStudyActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("category_course", dataList.get(position).getClassInfoBean());
                                        intent.putExtra("from", "fromStudyFragment");
                                        intent.putExtra("category_name", dataList.get(position).getCategory_name());
                                        intent.putExtras(bundle);
                                        startActivity(intent);

                                    }
                                }
                            });
                        }
                    } else if (status == 203) {
                        // 203 with a signed-in user hands off to TTUrlConstants.tokenInvalid;
                        // without a user it falls back to the network-error state and toast.
                        if (TTCurrentUserManager.getCurrentUser() != null) {
                            noClassUIMake(true);
                            TTUrlConstants.tokenInvalid(getActivity(), mGlobalCache, alarmTools);
                        } else {
                            noClassUIMake(true);
                            noNetWorkUI();
                            dialogToast(getActivity(), R.mipmap.error, "网络异常", "你好像与示例课堂失去了连接...");
                        }
                    } else {
                        // Any other status shows the network-error state, then hides its retry
                        // layout again, so only the empty state and the toast remain.
                        noClassUIMake(true);
                        noNetWorkUI();
                        studyfragmentNetworkLayout.setVisibility(View.GONE);
                        dialogToast(getActivity(), R.mipmap.error, "网络异常", "你好像与示例课堂失去了连接...");
                    }

                } catch (Exception e) {
                    // Parse failures show the network-error state with its retry. The dialog is
                    // already dismissed.
                    e.printStackTrace();
                    noNetWorkUI();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                if (null != noticeDialog) {
                    noticeDialog.dismiss();
                }

                // HttpException message and result are logged; any other throwable only logs a
                // fixed line. Both paths end in the network-error state.
                if (throwable instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) throwable;
                    httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                    Log.e(TAG, responseMsg);
                    Log.e(TAG, String.valueOf(errorResult));
                } else { // 其他错误
                    Log.e(TAG, "其他錯誤");
                }
                noNetWorkUI();
                // Uses TTMainActivity.instance as the dialog context instead of getActivity().
                dialogToast(TTMainActivity.instance, R.mipmap.error, "网络异常", "你好像与示例课堂失去了连接...");
            }

            // Cancellation only dismisses the dialog and leaves the views as they were.
            @Override
            public void onCancelled(CancelledException e) {
                if (null != noticeDialog) {
                    noticeDialog.dismiss();
                }
            }

            @Override
            public void onFinished() {
                if (null != noticeDialog) {
                    noticeDialog.dismiss();
                }
            }
        });
    }

    /**
     * true shows the empty layout and hides the edit button but leaves the error layout and
     * placeholder untouched; false shows the content and edit button and hides the empty layout,
     * error layout and placeholder. The scroll container is visible in both cases.
     */
    private void noClassUIMake(boolean isVisible) {
        if (isVisible) {
            //没有课程
            studyfragmentNoclassLayout.setVisibility(View.VISIBLE);
            titlemenuRighttv.setVisibility(View.GONE);
            studyfragmentHaveclassLayout.setVisibility(View.VISIBLE);
        } else {
            //有课程
            studyfragmentNoclassLayout.setVisibility(View.GONE);
            titlemenuRighttv.setVisibility(View.VISIBLE);
            studyfragmentHaveclassLayout.setVisibility(View.VISIBLE);
            studyfragmentNetworkLayout.setVisibility(View.GONE);
            placeload.setVisibility(View.GONE);
        }
    }

    /**
     * Network-error state: only the retry layout stays visible among these views, and the edit
     * button is hidden so edit mode cannot start.
     */
    private void noNetWorkUI() {
        //网络不畅通
        placeload.setVisibility(View.GONE);
        titlemenuRighttv.setVisibility(View.GONE);
        studyfragmentNetworkLayout.setVisibility(View.VISIBLE);
        studyfragmentHaveclassLayout.setVisibility(View.GONE);
    }

    /**
     * True outside edit mode.
     */
    public boolean getDeleteState() {
        return showRadiobtn;
    }

    /**
     * Public exit from edit mode without deleting; it restores the title bar and, through
     * resetDeleteBtn, unchecks and hides every checkbox with a full refresh.
     */
    public void cancleDelete() {
        titlemenuRighttv.setText("编辑");
        titlemenuLefttv.setTextColor(getResources().getColor(R.color.white40));
        showRadiobtn = true;
        titlemenuLefttv.setVisibility(View.GONE);
        resetDeleteBtn();
    }

    /**
     * Same title-bar reset as cancleDelete, but it rebinds rows 0 to dataList.size() instead of
     * calling notifyDataSetChanged.
     */
    private void recyclerViewCancleDelete() {
        titlemenuRighttv.setText("编辑");
        titlemenuLefttv.setTextColor(getResources().getColor(R.color.white40));
        showRadiobtn = true;
        titlemenuLefttv.setVisibility(View.GONE);
        // Beans are unchecked and hidden only if edit mode was active.
        if (isShow) {
            isShow = false;
            selectList.clear();
            for (TTStudyFragmentInfoBean bean : dataList) {
                bean.setChecked(false);
                bean.setShow(false);
            }
        }
        recylerViewAdapter.notifyItemRangeChanged(0, dataList.size());
    }

    /**
     * Sends the picked course ids from mapCourse_id with the token. By the time the reply arrives
     * the items are already gone locally, and either outcome only shows a toast.
     */
    private void deleteClass() {
        List<Integer> courseIds = new ArrayList<>(mapCourse_id.values());
        String url = "https://api.learning-app.example/cicadaApi/course/deletecourse";
        RequestParams params = TTUrlConstants.getRequestParams(url);
        params.addParameter("token", mGlobalCache.getCache("token"));
        params.addParameter("course_ids", courseIds);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Parse errors in the reply are only printed, and no toast is shown.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        dialogToast(getActivity(), R.mipmap.positive, "删除成功", "删除课程成功");
                    } else {
                        dialogToast(getActivity(), R.mipmap.error, "删除失败", "删除失败，请检查网络");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                dialogToast(getActivity(), R.mipmap.error, "删除失败", "删除失败，请检查网络");

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Reads the per-user alarm map from the global cache, keyed by the current user's uid cast to
     * int; nothing happens if the map or the user's entry is absent. For each picked course id
     * whose entry is present in that user's alarm message collection, the alarm is stopped and the
     * entry removed. Example: ids [7, 9] with only 7 present stop and remove 7 and skip 9.
     */
    private void deleteLocalAlarmData() {
        //删除本地 该课程提醒
        List<Integer> courseIds = new ArrayList<>(mapCourse_id.values());
        Map<Integer, TTAlarmBean> accountAlarmBeanMap = (Map<Integer, TTAlarmBean>) mGlobalCache.getCache("ALARM_MESSAGE");
        if (null != accountAlarmBeanMap && null != accountAlarmBeanMap.get((int) TTCurrentUserManager.getCurrentUser().getUid())) {
            for (int i = 0; i < courseIds.size(); i++) {
                if (null != accountAlarmBeanMap.get((int) TTCurrentUserManager.getCurrentUser().getUid()).getAlarmMessageBeenList().get(courseIds.get(i))) {
                    alarmTools.stopSingleAlarm(getActivity(), courseIds.get(i));
                    accountAlarmBeanMap.get((int) TTCurrentUserManager.getCurrentUser().getUid()).getAlarmMessageBeenList().remove(courseIds.get(i));
                }
            }
            // The changed map is stored back under the same cache key.
            mGlobalCache.putCache("ALARM_MESSAGE", accountAlarmBeanMap);
        }
    }

    /**
     * Leaves edit mode in the beans and refreshes the whole grid.
     */
    private void resetDeleteBtn() {
        if (isShow) {
            isShow = false;
            selectList.clear();
            for (TTStudyFragmentInfoBean bean : dataList) {
                bean.setChecked(false);
                bean.setShow(false);
            }
        }
        recylerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static flag so the next instance does not start in edit mode.
        isShow = false;
    }
}
