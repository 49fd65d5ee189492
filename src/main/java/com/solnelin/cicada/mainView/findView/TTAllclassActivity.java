/*
 * Lists the courses of one category. The category id and name come from the launching Intent, and
 * a POST sends them with the cached token to the course endpoint. A successful reply fills the
 * shared list and sets an adapter on the ListView. A row click opens TTClassDetailsActivity with a
 * scene transition from the row's image. The list field stays null until a reply with status 200
 * is parsed, so the click handler checks it before use.
 */
package com.solnelin.cicada.mainView.findView;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.kale.activityoptions.ActivityCompatICS;
import com.kale.activityoptions.ActivityOptionsCompatICS;
import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTBaseActivity;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.listener.TTNoDoubleItemClickListener;
import com.solnelin.cicada.listener.TTPostCommonCallback;
import com.solnelin.cicada.mainView.findView.adapter.TTAllclassListViewAdapter;
import com.solnelin.cicada.model.TTClassInfoBean;
import com.solnelin.cicada.tools.TTBottomVirtualkey;
import com.solnelin.cicada.tools.TTUmengTools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TTAllclassActivity extends TTBaseActivity {

    private ListView listView;
    private static final String TAG = "TTAllclassActivity";
    private TTAllclassListViewAdapter adapter;

    private List<TTClassInfoBean> list;
    /**
     * This is 0 when the Intent carries no category_id extra, and that 0 is still sent as the
     * request parameter.
     */
    private int category_id;
    private String category_name;

    @Override
    protected void titleBarRightAction() {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The resume and pause calls use the same TAG, so the Umeng session for this screen starts
        // and ends under one name.
        TTUmengTools.umengSessionOnResume(this, TAG);
    }
    @Override
    protected void onPause() {
        super.onPause();
        TTUmengTools.umengSessionOnPause(this, TAG);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ttallclass);
        TTBottomVirtualkey.assistActivity(this, findViewById(android.R.id.content));
        initTitleBar(R.id.allclassactivity_titlebar,getIntent().getStringExtra("category_name"),"");

        // initData starts the request before initListView assigns listView, and onSuccess later
        // calls setAdapter on that field.
        initData();
        initListView();
    }

    private void initData() {
        category_id = getIntent().getIntExtra("category_id",0);
        category_name = getIntent().getStringExtra("category_name");
        getAllClass();
    }
    private void initListView() {
        listView = (ListView) findViewById(R.id.allclassactivity_listview);
        listView.setOnItemClickListener(new TTNoDoubleItemClickListener() {
            @Override
            public void onNoDoubleClick(AdapterView<?> parent, View view, int position, long id) {
                // the footer view and clicks before loading have no course behind them
                if (list == null || position >= list.size()) {
                    return;
                }
                ImageView courseLogo = (ImageView) view.findViewById(R.id.allclassactivity_listview_item_img);
                // getGlobalVisibleRect fills the rect with only the visible part of the logo, in
                // window coordinates. A logo half scrolled off the top gives a rect covering just
                // the shown half.
                Rect courseLogoRect = new Rect();
                courseLogo.getGlobalVisibleRect(courseLogoRect);
                Intent intent = new Intent(TTAllclassActivity.this, TTClassDetailsActivity.class);
                intent.putExtra("from", "fromClassDetails");
                Bundle bundle = new Bundle();
                // The category name goes straight onto the Intent while the course goes into the
                // bundle; putExtras below merges the bundle, so both arrive as extras.
                intent.putExtra("category_name",category_name);

                // TTClassInfoBean implements Serializable, so the bean goes into the bundle as it
                // is.
                bundle.putSerializable("category_course", list.get(position));

                //设置点击开始当前动画的rect
                intent.setSourceBounds(courseLogoRect);
                intent.putExtras(bundle);
                // The row's logo is paired with the details screen's header image id, so the
                // transition runs from this logo into that header.
                ActivityOptionsCompatICS options = ActivityOptionsCompatICS.
                        makeSceneTransitionAnimation(TTAllclassActivity.this, courseLogo, R.id.classdetailsactivity_classheader_img);
                ActivityCompatICS.startActivity(TTAllclassActivity.this, intent, options.toBundle());

            }
        });
        // The footer sits at position list.size(). With three courses, a tap on it arrives as
        // position 3 and is dropped by the size check above.
        View footerView = LayoutInflater.from(this).inflate(R.layout.findfragment_listview_footerview, null);
        TextView textView = (TextView) footerView.findViewById(R.id.findfragment_listview_footerview_tv);
        textView.setText("更多"+category_name+"课程正在制作中，尽情期待！");
        listView.addFooterView(footerView);

    }

    private void getAllClass() {
        RequestParams params = TTUrlConstants.getRequestParams("https://api.app.example/cicadaApi/course/getAllCourse");
        params.addParameter("token",mGlobalCache.getCache("token"));
        params.addParameter("category_id",category_id);
        x.http().post(params, new TTPostCommonCallback(TTAllclassActivity.this) {
            // These fields belong to the callback and keep the results of the latest successful
            // parse.
            private ArrayList<JsonObject> courseJsonList;
            private String[] courseIdArray;

            @Override
            public void onSuccess(String result){
                try {
                    JSONObject object = new JSONObject(result);
                    // Only status 200 is parsed; any other code is passed to
                    // TTUrlConstants.netWorkStatus together with the cache and alarmTools.
                    int code = object.getInt("status");
                    if (code == 200) {
                        Gson gson = new Gson();
                        JSONObject data = object.getJSONObject("data");
                        // Both values are read as strings and parsed again by Gson: courseList
                        // becomes a list of JsonObject, and each entry is then mapped to a
                        // TTClassInfoBean.
                        String courseListStr = data.getString("courseList");
                        String courseIdsStr = data.getString("course_ids");
                        Type jsonType = new TypeToken<ArrayList<JsonObject>>() {
                        }.getType();
                        courseJsonList = gson.fromJson(courseListStr, jsonType);

                        // The list is replaced, not appended to, so a later reply swaps out the
                        // earlier rows; the click handler reads this same field.
                        list = new ArrayList<TTClassInfoBean>();
                        Type idArrayType = new TypeToken<String[]>() {
                        }.getType();
                        courseIdArray = gson.fromJson(courseIdsStr, idArrayType);
                        for (JsonObject jsonObject : courseJsonList) {
                            list.add(gson.fromJson(jsonObject, TTClassInfoBean.class));
                        }

                        // Each success builds a new adapter and passes it the course ids array
                        // together with the beans.
                        adapter = new TTAllclassListViewAdapter(list, TTAllclassActivity.this, courseIdArray);
                        listView.setAdapter(adapter);
                    }else{
                        TTUrlConstants.netWorkStatus(code,TTAllclassActivity.this,mGlobalCache,alarmTools);
                    }
                } catch (Exception e) {
                    // A malformed reply or a missing key is only printed, so the list view keeps
                    // its earlier adapter, or none.
                    e.printStackTrace();
                }
            }
        });
    }

}
