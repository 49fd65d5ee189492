/*
 * Shows a discovery screen: a banner header above an expandable list in which each category group
 * holds one horizontal row of its courses. Loading is a chain. initView shows the loading dialog
 * and requests banners. A successful banner answer builds the list's header, footer and group
 * click handler, then requests hot courses, whose answer fills groupList and map under matching
 * index keys and builds the adapter. Failure paths show the retry layout, and its image restarts
 * the chain from the banner request.
 */
package com.solnelin.cicada.mainView.findView;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.kale.activityoptions.ActivityCompatICS;
import com.kale.activityoptions.ActivityOptionsCompatICS;
import com.squareup.picasso.Picasso;
import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTBaseFragment;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.listener.TTNoDoubleItemClickListener;
import com.solnelin.cicada.mainView.TTMainActivity;
import com.solnelin.cicada.mainView.findView.adapter.TTHorizonListviewAdapter;
import com.solnelin.cicada.mainView.loginView.TTLoginActivity;
import com.solnelin.cicada.mainView.loginView.TTSignUpInputPhoneActivity;
import com.solnelin.cicada.mainView.myView.TTInviteFriendActivity;
import com.solnelin.cicada.mainView.myView.TTTargetActivity;
import com.solnelin.cicada.mainView.studyView.TTClassUnlockActivity;
import com.solnelin.cicada.mainView.studyView.TTStartStudyActivity;
import com.solnelin.cicada.model.TTAllclassBean;
import com.solnelin.cicada.model.TTClassInfoBean;
import com.solnelin.cicada.tools.TTTools;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.utils.TTDensityUtil;
import com.solnelin.cicada.view.TTHorizontalListView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 用途：
 * 　　发现
 */

public class TTFindFragment extends TTBaseFragment {
    /**
     * Tag for the error logs written when the hot course request fails.
     */
    private final static String TAG = "TTFindFragment";
    /**
     * Layout inflated in initView; initBannerAndExpandbleListView looks the list view up in it, so
     * it must be set before any banner answer arrives.
     */
    private View rootView;
    /**
     * Banner inside the list header, created only the first time the header is added.
     */
    private Banner banner;
    /**
     * Shared by the banner, group and course click handlers; each one assigns a new Intent before
     * starting an activity, so no extras carry over between taps.
     */
    private Intent intent;
    /**
     * Holds the adapter built by the most recent getChildView call; every child row gets its own
     * new adapter.
     */
    private TTHorizonListviewAdapter horizonListviewAdapter;

    /**
     * Title text in the screen's title bar, set once in initView after binding.
     */
    @BindView(R.id.titlemenu_centertv)
    TextView titlemenuCentertv;
    /**
     * Placeholder image shown while loading; hidden once courses arrive or any failure path runs.
     */
    @BindView(R.id.placeload)
    ImageView placeload;
    /**
     * Retry layout shown on failure; its notice image is wired to onClick, which starts loading
     * again.
     */
    @BindView(R.id.findfragment_network_layout)
    RelativeLayout findfragmentNetworkLayout;
    //expandablelistView
    private ExpandableListView listView;
    /**
     * Courses per category, keyed by the group's index in groupList, so map.get(i) and
     * groupList.get(i) always describe the same category. It is replaced with a new map on each
     * successful hot-course answer.
     */
    private Map<Integer, List<TTClassInfoBean>> map;
    /**
     * Category id and name per group, in the order the server's "0", "1", ... keys were read.
     */
    private List<TTAllclassBean> groupList;
    /**
     * Rebuilt on each successful hot-course answer, so the list always shows the latest groupList
     * and map.
     */
    private ExpandableListAdapter expandableListAdapter;

    /**
     * Left empty; the title bar's right action does nothing on this screen.
     */
    @Override
    protected void titleBarRightAction() {

    }

    /**
     * Called to create the fragment's view; returns the inflated layout after starting the first
     * data load.
     */
    @Override
    protected View initView(LayoutInflater inflater) {
        // With a null parent, the layout's own root layout parameters are not applied at inflate
        // time.
        rootView = inflater.inflate(R.layout.fragment_find, null);
        // Binding must happen before the title, placeholder and retry layout fields are used below
        // or in any callback.
        ButterKnife.bind(this, rootView);
        titlemenuCentertv.setText("发现");

        // Starts the banner request, which in turn leads to the hot course request.
        initData();

        return rootView;
    }

    /**
     * Opens a tracking session for this page each time it becomes visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here matches the one in onPause, so the resume and pause calls pair
        // up for the same page.
        TTUmengTools.umengSessionOnResume(getActivity(), "TTFindFragment");
    }

    /**
     * Closes the tracking session opened in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        TTUmengTools.umengSessionOnPause(getActivity(), "TTFindFragment");
    }

    /**
     * Only calls the base class; no extra start work is done here.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Only calls the base class; no extra stop work is done here.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * First load after the view is built: the dialog stays up until the hot course request
     * finishes or any step fails.
     */
    private void initData() {
        noticeDialog.show();
        // Position 0 with offset 0 makes the list open at its top once courses arrive.
        getBannerData(0, 0);
    }

    /**
     * 记录滚动位置
     */
    public Integer[] remPositionFind() {
        // Index 0 receives the flat position of the first visible row and index 1 its top edge in
        // pixels. Both elements stay null when the list has not been created yet.
        Integer[] remPostion = new Integer[2];
        if (listView != null) {
            // This is a flat position that counts the header, the groups and their child rows,
            // which matches what setSelectionFromTop expects later.
            int scrollPos = listView.getFirstVisiblePosition();
            // Child 0 is the first row on screen, not the first row of the data.
            View firstChild = listView.getChildAt(0);
            int firstChildTop = 0;
            if (firstChild != null) {
                // A row partly scrolled off the top has a negative top. For example, first visible
                // position 4 with its top 30px above the list edge yields {4, -30}; passing these
                // to setSelectionFromTop puts that row back at the same offset.
                firstChildTop = firstChild.getTop();
            }
            remPostion[0] = scrollPos;
            remPostion[1] = firstChildTop;
        }
        return remPostion;
    }


    /**
     * 获取热门课程
     */
    private void getHotCourse(final int scrollPos, final int scrollTop) {
        // Requests the hot courses grouped by category, then builds and shows the expandable list.
        // scrollPos and scrollTop are applied after all groups are expanded, so the list can
        // reopen where it was.
        RequestParams params = TTUrlConstants.getRequestParams("https://api.study-app.example/cicadaApi/hotcourse/home");
        x.http().post(params,
                new Callback.CommonCallback<String>() {
                    // Kept on the callback and reused for each category while parsing; only the
                    // current loop pass uses it.
                    private ArrayList<JsonObject> jsonObjectCourses;
                    // New list per category; each one is stored in map under that category's
                    // index.
                    private List<TTClassInfoBean> arrayList;

                    @Override
                    public void onSuccess(String result) {
                        // The dialog was opened before the banner request and left open when the
                        // banner request succeeded; it is closed here once the courses arrive.
                        if (noticeDialog != null) {
                            noticeDialog.dismiss();
                        }
                        Gson gson = new Gson();
                        try {
                            // Shown before parsing so a list hidden by an earlier failure
                            // reappears; a failing status or a parse error hides it again through
                            // noNetWorkUI.
                            listView.setVisibility(View.VISIBLE);
                            JSONObject jsonObject = new JSONObject(result);
                            int status = jsonObject.getInt("status");
                            if (status == 200) {
                                groupList = new ArrayList<TTAllclassBean>();
                                // Fresh collections are built on each successful answer, so
                                // categories from an earlier load never mix with new ones.
                                map = new HashMap<Integer, List<TTClassInfoBean>>();
                                JSONObject data = jsonObject.getJSONObject("data");
                                //存储缓存时间
                                preferenceHelper.setPreferenceLong(TTUrlConstants.CACHETIME, System.currentTimeMillis());
                                // A TypeToken is needed because a plain class literal cannot carry
                                // the generic element type that Gson uses to parse the list.
                                Type type = new TypeToken<ArrayList<JsonObject>>() {
                                }.getType();//某个种类下面的所有课程
                                placeload.setVisibility(View.GONE);
                                findfragmentNetworkLayout.setVisibility(View.GONE);
                                // The data object is keyed by index strings "0", "1", ... up to
                                // its key count. A missing index makes getJSONObject throw, and
                                // the catch below then shows the retry layout.
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject categary = data.getJSONObject("" + i);
                                    // Courses arrive as a JSON array, read as a string and then
                                    // parsed by Gson.
                                    String courses = categary.getString("courses");
                                    String category_name = categary.getString("category_name");
                                    int category_id = categary.getInt("category_id");
                                    // Each course is parsed first as a generic JsonObject and then
                                    // mapped onto TTClassInfoBean by field name.
                                    jsonObjectCourses = gson.fromJson(courses, type);
                                    arrayList = new ArrayList<TTClassInfoBean>();
                                    for (JsonObject courseJson : jsonObjectCourses) {
                                        TTClassInfoBean detailBeans = gson.fromJson(courseJson, TTClassInfoBean.class);
                                        arrayList.add(detailBeans);
                                    }
                                    // Using the loop index as the key keeps map aligned with the
                                    // position at which the matching category is added to
                                    // groupList.
                                    map.put(i, arrayList);
                                    groupList.add(new TTAllclassBean(category_id, category_name));
                                }
                                // Adapter built inline over groupList and map; every group has
                                // exactly one child row holding all of that category's courses.
                                expandableListAdapter = new ExpandableListAdapter() {
                                    @Override
                                    public void registerDataSetObserver(DataSetObserver observer) {

                                    }

                                    @Override
                                    public void unregisterDataSetObserver(DataSetObserver observer) {

                                    }

                                    @Override
                                    public int getGroupCount() {
                                        return groupList.size();
                                    }

                                    @Override
                                    public int getChildrenCount(int groupPosition) {
                                        // One child per group: the child row is a horizontal list
                                        // showing all courses of the category.
                                        return 1;
                                    }

                                    @Override
                                    public Object getGroup(int groupPosition) {
                                        return groupList.get(groupPosition);
                                    }

                                    @Override
                                    public Object getChild(int groupPosition, int childPosition) {
                                        // Returns the whole course list of the group;
                                        // childPosition is ignored because each group has one
                                        // child.
                                        return map.get(groupPosition);
                                    }

                                    @Override
                                    public long getGroupId(int groupPosition) {
                                        return groupPosition;
                                    }

                                    @Override
                                    public long getChildId(int groupPosition, int childPosition) {
                                        return 1;
                                    }

                                    @Override
                                    public boolean hasStableIds() {
                                        return false;
                                    }

                                    @Override
                                    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                                        ParentViewHolder parentHolder = null;
                                        if (convertView == null) {
                                            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.findfragment_expandable_group, null);
                                            parentHolder = new ParentViewHolder();
                                            parentHolder.className = (TextView) convertView.findViewById(R.id.findfragment_expandable_parent_classname);
                                            parentHolder.allClass = (TextView) convertView.findViewById(R.id.findfragment_expandable_parent_allclass);
                                            convertView.setTag(parentHolder);
                                        } else {
                                            parentHolder = (ParentViewHolder) convertView.getTag();
                                        }
                                        parentHolder.className.setText(groupList.get(groupPosition).getCategory_name());
                                        return convertView;
                                    }

                                    @Override
                                    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                                        ChildViewHolder childHolder = null;
                                        horizonListviewAdapter = new TTHorizonListviewAdapter(getActivity(), map.get(groupPosition), groupList.get(groupPosition).getCategory_name());
                                        if (convertView == null) {
                                            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.findfragment_expandable_child, null);
                                            childHolder = new ChildViewHolder();
                                            childHolder.horizontalListView = (TTHorizontalListView) convertView.findViewById(R.id.findfragment_horilistview);
                                            convertView.setTag(childHolder);
                                        } else {
                                            childHolder = (ChildViewHolder) convertView.getTag();
                                        }
                                        childHolder.horizontalListView.setAdapter(horizonListviewAdapter);
                                        // Row height depends on whether any course name in this
                                        // group wraps, so it is set again for each group a
                                        // recycled row is reused for.
                                        setListViewHeight(childHolder.horizontalListView, groupPosition);
                                        // The listener ignores a second tap that comes too soon
                                        // after the first, so one tap opens only one detail
                                        // screen.
                                        childHolder.horizontalListView.setOnItemClickListener(new TTNoDoubleItemClickListener() {
                                            @Override
                                            public void onNoDoubleClick(AdapterView<?> parent, View view, int position, long id) {
                                                //共享元素
                                                ImageView sharedView = (ImageView) view.findViewById(R.id.findfragment_horilistview_item_classlogo);

                                                Rect rect = new Rect();
                                                // The logo's on-screen rectangle is passed as the
                                                // intent's source bounds so the detail screen knows
                                                // where the image started.
                                                sharedView.getGlobalVisibleRect(rect);
                                                intent = new Intent(getActivity(), TTClassDetailsActivity.class);
                                                intent.putExtra("from", "fromTTfindfragment");
                                                intent.putExtra("category_name", groupList.get(groupPosition).getCategory_name());
                                                intent.setSourceBounds(rect);
                                                Bundle bundle = new Bundle();
                                                // The course bean is passed whole as a Serializable
                                                // extra, so TTClassInfoBean must stay Serializable.
                                                bundle.putSerializable("category_course", map.get(groupPosition).get(position));
                                                intent.putExtras(bundle);
                                                //共享元素
                                                ActivityOptionsCompatICS options = ActivityOptionsCompatICS.makeSceneTransitionAnimation(getActivity(), sharedView, R.id.classdetailsactivity_classheader_img);
                                                ActivityCompatICS.startActivity(getActivity(), intent, options.toBundle());
                                            }
                                        });
                                        return convertView;
                                    }

                                    @Override
                                    public boolean isChildSelectable(int groupPosition, int childPosition) {
                                        // Child rows are not selectable as a whole; taps are
                                        // handled by the horizontal list inside them.
                                        return false;
                                    }

                                    @Override
                                    public boolean areAllItemsEnabled() {
                                        return false;
                                    }

                                    @Override
                                    public boolean isEmpty() {
                                        // Always reports non-empty, even when the server returned
                                        // no categories.
                                        return false;
                                    }

                                    @Override
                                    public void onGroupExpanded(int groupPosition) {

                                    }

                                    @Override
                                    public void onGroupCollapsed(int groupPosition) {

                                    }

                                    @Override
                                    public long getCombinedChildId(long groupId, long childId) {
                                        return 0;
                                    }

                                    @Override
                                    public long getCombinedGroupId(long groupId) {
                                        return 0;
                                    }
                                };

                                // Must come before expandGroup, which needs an adapter to act on.
                                listView.setAdapter(expandableListAdapter);
                                // All groups are expanded so every category's row is visible;
                                // group taps are consumed by the listener set in
                                // initBannerAndExpandbleListView, so they never collapse.
                                for (int i = 0; i < groupList.size(); i++) {
                                    listView.expandGroup(i);
                                }
                                //设置默认位置
                                listView.setSelectionFromTop(scrollPos, scrollTop);
                            } else if (status == 203) {
                                // Status 203 hands off to the shared token handler with the base
                                // class cache and alarm helpers.
                                TTUrlConstants.tokenInvalid(getActivity(), mGlobalCache, alarmTools);
                            } else {
                                // Any other status is treated as a connection failure: the retry
                                // layout is shown and an error toast appears.
                                noNetWorkUI();
                                dialogToast(getActivity(), R.mipmap.error, "网络异常", "你好像与知了学习社失去了连接...");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            noNetWorkUI();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {
                        if (noticeDialog != null) {
                            noticeDialog.dismiss();
                        }
                        if (throwable instanceof HttpException) {
                            HttpException httpEx = (HttpException) throwable;
                            httpEx.getCode();
                            String responseMsg = httpEx.getMessage();
                            String errorResult = httpEx.getResult();
                            Log.e(TAG, responseMsg);
                            Log.e(TAG, String.valueOf(errorResult));
                        } else {
                            Log.e(TAG, "其他錯誤");
                        }
                        // Same visible state as noNetWorkUI, written out directly; listView is
                        // non-null here because this request starts only after it is set.
                        placeload.setVisibility(View.GONE);
                        findfragmentNetworkLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        dialogToast(getActivity(), R.mipmap.error, "网络异常", "你好像与知了学习社失去了连接...");
                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                        if (noticeDialog != null) {
                            noticeDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFinished() {
                        if (noticeDialog != null) {
                            noticeDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Views of a category header row, kept in the row's tag so recycled rows skip findViewById.
     */
    static class ParentViewHolder {
        TextView className;
        /**
         * Looked up but never given text here; the layout's own content is shown as is.
         */
        TextView allClass;
    }

    /**
     * Holds the horizontal list of a child row, kept in the row's tag for reuse.
     */
    static class ChildViewHolder {
        TTHorizontalListView horizontalListView;
    }

    /**
     * 获取轮播图
     */
    public void getBannerData(final int scrollPos, final int scrollTop) {
        // Requests all banners; on success the list is set up and the hot course request follows,
        // so banners always load first.
        RequestParams params = TTUrlConstants.getRequestParams("https://api.study-app.example/cicadaApi/banner/findBannerAll");
        x.http().post(params,
                new Callback.CommonCallback<String>() {
                    // On success the loading dialog is left open, so it stays until the hot course
                    // request finishes. Any other answer closes it here.
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int status = jsonObject.getInt("status");
                            if (status == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // picList and clickUrlList are filled in step, so the banner
                                // position of an image is also the index of its click URL.
                                List<String> picList = new ArrayList<String>();
                                List<String> clickUrlList = new ArrayList<String>();
                                for (int i = 0; i < data.length(); i++) {
                                    // Banner entries use the same "0", "1", ... index keys as
                                    // categories; a gap throws JSONException, which the catch
                                    // below turns into the retry layout.
                                    JSONObject bannerData = data.getJSONObject("" + i);
                                    String picture = bannerData.getString("picture");
                                    String url = bannerData.getString("url");
                                    picList.add(picture);
                                    clickUrlList.add(url);
                                }
                                // The scroll values are passed on unchanged until getHotCourse
                                // applies them.
                                initBannerAndExpandbleListView(picList, clickUrlList, scrollPos, scrollTop);
                            } else if (status == 203) {
                                if (noticeDialog != null) {
                                    noticeDialog.dismiss();
                                }
                                TTUrlConstants.tokenInvalid(getActivity(), mGlobalCache, alarmTools);
                            } else {
                                if (noticeDialog != null) {
                                    noticeDialog.dismiss();
                                }
                                noNetWorkUI();
                                dialogToast(getActivity(), R.mipmap.error, "网络异常", "你好像与知了学习社失去了连接...");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (noticeDialog != null) {
                                noticeDialog.dismiss();
                            }
                            noNetWorkUI();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {
                        if (noticeDialog != null) {
                            noticeDialog.dismiss();
                        }
                        // listView may still be null here on the first load, which noNetWorkUI
                        // allows for.
                        noNetWorkUI();
                        dialogToast(getActivity(), R.mipmap.error, "网络异常", "你好像与知了学习社失去了连接...");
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
     * 轮播图和热门分类
     */
    private void initBannerAndExpandbleListView(final List<String> picList, final List<String> clickUrlList, int scrollPos, int scrollTop) {
        // Looked up on each call; the header and footer checks below keep repeated loads from
        // adding them twice.
        listView = (ExpandableListView) rootView.findViewById(R.id.findfragment_listview);
        // The list itself does not take focus.
        listView.setFocusable(false);
        //加载hearderView
        if (listView.getHeaderViewsCount() == 0) {
            // The header is built only once per list view, so later calls keep the banner with the
            // images and click URLs given the first time.
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.findfragment_listview_headerview, null);
            banner = (Banner) headerView.findViewById(R.id.findfragment_banner);
            //设置图片加载器
            banner.setImages(picList).setImageLoader(new GlideImageLoader())
                    .setIndicatorGravity(7)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            Uri uri = Uri.parse(clickUrlList.get(position));
                            String uriPath = uri.getPath();
                            if ("cicada".equals(uri.getScheme())) {
                                switch (uriPath) {
                                    case "/study":
                                        // The argument is a tab index of the main activity;
                                        // "/study" goes to index 1 and "/me" to index 3.
                                        TTMainActivity.instance.jumpToFragment(1);
                                        break;
                                    case "/me":
                                        TTMainActivity.instance.jumpToFragment(3);
                                        break;
                                    case "/login":
                                        intent = new Intent(getActivity(), TTLoginActivity.class);
                                        intent.putExtra("from", "fromMyFragment");
                                        startActivity(intent);
                                        break;
                                    case "/sigin":
                                        intent = new Intent(getActivity(), TTSignUpInputPhoneActivity.class);
                                        startActivity(intent);
                                        break;
                                    case "/settingTarget":
                                        // Counts as not bound only when the user has no phone and
                                        // the saved login type is 2. A missing login type reads as
                                        // -1, so it counts as bound. For example, no phone with
                                        // type 2 shows the notice dialog, while no phone with type
                                        // 1 opens the target screen.
                                        boolean isBinded = !(TTCurrentUserManager.getCurrentUser().getPhone() == null && (Integer) preferencesUtil.getParam("LOGIN_TYPE", -1) == 2);
                                        if (isBinded) {
                                            intent = new Intent(getActivity(), TTTargetActivity.class);
                                            startActivity(intent);
                                        } else {
                                            TTTools.showNoBindNoticeDialog(getActivity(), "请您在绑定手机号或者微信号的情况下使用此功能", "去设置", "取消");
                                        }
                                        break;
                                    case "/openVip":
                                        // Same bound check as for "/settingTarget"; unbound users
                                        // get the notice dialog instead of the unlock screen.
                                        boolean isBinded2 = !(TTCurrentUserManager.getCurrentUser().getPhone() == null && (Integer) preferencesUtil.getParam("LOGIN_TYPE", -1) == 2);
                                        if (isBinded2) {
                                            intent = new Intent(getActivity(), TTClassUnlockActivity.class);
                                            intent.putExtra("from", "frompersonal");
                                            startActivity(intent);
                                        } else {
                                            TTTools.showNoBindNoticeDialog(getActivity(), "请您在绑定手机号或者微信号的情况下使用此功能", "去设置", "取消");
                                        }
                                        break;
                                    case "/inviteFriends":
                                        // Same bound check again; only bound users reach the
                                        // invite screen.
                                        boolean isBinded3 = !(TTCurrentUserManager.getCurrentUser().getPhone() == null && (Integer) preferencesUtil.getParam("LOGIN_TYPE", -1) == 2);
                                        if (isBinded3) {
                                            intent = new Intent(getActivity(), TTInviteFriendActivity.class);
                                            startActivity(intent);
                                        } else {
                                            TTTools.showNoBindNoticeDialog(getActivity(), "请您在绑定手机号或者微信号的情况下使用此功能", "去设置", "取消");
                                        }

                                        break;
                                    //课程详情
                                    case "/courseInfo":
                                        // "/courseInfo" without a query string does nothing, and a
                                        // pair without a value is skipped. Values are not
                                        // URL-decoded. Example:
                                        // "id=5&name=abc" becomes {"id":"5","name":"abc"}. That
                                        // JSON is then mapped onto the bean's fields by key name.
                                        String queryToMap = uri.getQuery();
                                        if (queryToMap == null) {
                                            break;
                                        }
                                        String[] splitBig = queryToMap.split("&");
                                        Map<String, String> queryMap = new HashMap<>();
                                        for (int i = 0; i < splitBig.length; i++) {
                                            String[] splitParam = splitBig[i].split("=");
                                            if (splitParam.length > 1) {
                                                queryMap.put(splitParam[0], splitParam[1]);
                                            }
                                        }
                                        Gson gson = new Gson();
                                        String jsonStr = gson.toJson(queryMap);
                                        intent = new Intent(getActivity(), TTClassDetailsActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("category_course", gson.fromJson(jsonStr, TTClassInfoBean.class));
                                        intent.putExtras(bundle);
                                        intent.putExtra("frombanner", true);
                                        startActivity(intent);
                                        break;
                                    //目录
                                    case "/courseCatalogue":
                                        // getQueryParameter decodes each value, unlike the manual
                                        // split used for "/courseInfo"; missing keys give null.
                                        String cgname = uri.getQueryParameter("cgname");
                                        String cid = uri.getQueryParameter("cid");
                                        String cname = uri.getQueryParameter("cname");
                                        String lt = uri.getQueryParameter("lt");// 课程时长
                                        String sa = uri.getQueryParameter("sa");
                                        String cover = uri.getQueryParameter("cover");
                                        intent = new Intent(getActivity(), TTStartStudyActivity.class);
                                        // cid, lt and sa must be present and parse as numbers, or
                                        // parsing throws.
                                        intent.putExtra("id", Integer.parseInt(cid));
                                        intent.putExtra("classname", cname);
                                        intent.putExtra("classtime", Long.parseLong(lt));
                                        intent.putExtra("classavater", cover);
                                        intent.putExtra("classpage", Integer.parseInt(sa));
                                        intent.putExtra("category_name", cgname);
                                        // A boolean "from" extra, unlike the string "from" extras
                                        // used elsewhere in this class.
                                        intent.putExtra("from", true);
                                        startActivity(intent);
                                        break;

                                    //首页
                                    case "/home":
                                        // "/home" and unknown paths do nothing.
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                //跳转到网页
                                Intent intent = new Intent(getActivity(), TTBannerWebviewActivity.class);
                                intent.putExtra("weburl", clickUrlList.get(position));
                                startActivity(intent);
                            }
                        }
                    }).start();

            // Passing false as the third argument makes the header non-selectable; it still counts
            // as flat position 0 for the saved scroll values.
            listView.addHeaderView(headerView, null, false);
        }

        //加载footerview
        if (listView.getFooterViewsCount() == 0) {
            // The footer is added once, after the header, and shows a fixed text below the last
            // category.
            View footView = LayoutInflater.from(getActivity()).inflate(R.layout.findfragment_listview_footerview, null);
            TextView footviewText = (TextView) footView.findViewById(R.id.findfragment_listview_footerview_tv);
            footviewText.setText("更多课程类型正在制作中，敬请期待！");
            listView.addFooterView(footView, null, false);
        }
        //parentview监听
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                intent = new Intent(getActivity(), TTAllclassActivity.class);
                intent.putExtra("category_id", groupList.get(groupPosition).getCategory_id());
                intent.putExtra("category_name", groupList.get(groupPosition).getCategory_name());
                startActivity(intent);
                return true;
            }
        });
        // Starts the second request only after the header, footer and group listener are in place.
        getHotCourse(scrollPos, scrollTop);
    }


    /**
     * 按课程名是否换行动态设置横向列表的高度
     *
     * @param listView
     */
    private void setListViewHeight(TTHorizontalListView listView, int postion) {
        // Width fills the parent; the wrap-content height is replaced by the measured height
        // below.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //遍历该分类下的课程
        int paramHeight = 0;
        // Uses the course list of the same group index as the row being sized; the list must
        // already be in map.
        List<TTClassInfoBean> courses = map.get(postion);
        for (int j = 0; j < courses.size(); j++) {
            // Each course name is laid out in a throwaway text view with the same 96dp width, 13sp
            // size and two-line limit, to see whether it wraps.
            TextView textView = new TextView(getActivity());
            textView.setWidth(TTDensityUtil.dp2px(getActivity(), 96));
            textView.setText(courses.get(j).getName());
            textView.setTextSize(13);
            textView.setMaxLines(2);
            // setWidth fixes the width, so an unspecified measure spec still lays the text out at
            // 96dp and sets its line count.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textView.measure(spec, spec);
            // The first name that wraps picks the taller height and ends the loop. For names
            // "Intro" then one that wraps, the height goes 189dp, then 205dp. With no courses the
            // height stays 0.
            if (textView.getLineCount() > 1) {
                paramHeight = TTDensityUtil.dp2px(getActivity(), 205);
                break;
            } else {
                paramHeight = TTDensityUtil.dp2px(getActivity(), 189);
            }
        }
        params.height = paramHeight;
        listView.setLayoutParams(params);
    }

    /**
     * Retry tap on the failure layout: it restores the loading state and restarts the full chain
     * from the banner request.
     */
    @OnClick(R.id.findfragment_network_notice_img)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.findfragment_network_notice_img:
                noticeDialog.show();
                placeload.setVisibility(View.VISIBLE);
                findfragmentNetworkLayout.setVisibility(View.GONE);
                // Retries start at the top rather than at the saved scroll position.
                getBannerData(0, 0);
                break;
        }
    }

    /**
     * 网络异常
     */
    private void noNetWorkUI() {
        // Shared failure state: the placeholder is hidden and the retry layout shown.
        placeload.setVisibility(View.GONE);
        findfragmentNetworkLayout.setVisibility(View.VISIBLE);
        // listView is only set once a banner answer succeeds, so a failure before that finds it
        // null.
        if (listView!=null)
            listView.setVisibility(View.GONE);
    }

    //轮播图
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Picasso loads the path as a string into the banner image, showing the same loading
            // image while it loads and if loading fails.
            Picasso.with(context).load(String.valueOf(path)).placeholder(R.mipmap.banner_loading).error(R.mipmap.banner_loading).into(imageView);

        }
    }
}
