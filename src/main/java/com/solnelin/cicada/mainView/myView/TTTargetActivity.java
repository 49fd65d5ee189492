/*
 * Lets the user pick a daily study target of 1 to 5 chapters from a five-row list under a
 * non-selectable header, and saves the choice to the server on leaving. The entry target arrives
 * as the int extra "targetNumber". After layout, a posted runnable marks that row, and each click
 * restyles the tapped row through the adapter and records its position. Back and the title bar's
 * left icon share one rule: an unchanged target just finishes, while a changed one is posted by
 * setTarget, which finishes only after a successful reply.
 */
package com.solnelin.cicada.mainView.myView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnelin.cicada.R;
import com.solnelin.cicada.application.TTMyApplication;
import com.solnelin.cicada.base.TTBaseActivity;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.listener.TTPostCommonCallback;
import com.solnelin.cicada.mainView.TTMainActivity;
import com.solnelin.cicada.mainView.myView.adapter.TTTargetListViewAdapter;
import com.solnelin.cicada.tools.TTClassAnimTools;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.view.TTTitleBar;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TTTargetActivity extends TTBaseActivity {
  private ListView targetactivityListview;
  private TTTargetListViewAdapter adapter;
  /**
   * Constants passed to TTClassAnimTools.animForRadioBtn for the radio-button animation on each
   * click.
   */
  private float STIFFNESS = 950.0f;
  private float DAMPING_RATIO = 0.5f;
  /**
   * Parallel labels: index i of model and of number describe the same row, shown at list position
   * i + 1 because of the header.
   */
  private String[] model;
  private String[] number;
  private View headerView;

  @BindView(R.id.targetactivity_titlebar)
  TTTitleBar targetactivityTitlebar;
  private static final String TAG = "TTTargetActivity";

  /**
   * initialTarget is the target on entry and targetNumber the current choice. Both count list
   * positions with the header at 0, so rows 1 to 5 mean 1 to 5 chapters a day.
   */
  private int initialTarget, targetNumber;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tttarget);
    ButterKnife.bind(this);
    initTitleBar();
    initData();
    initView();
  }

  @Override
  protected void onResume() {
    super.onResume();
    TTUmengTools.umengSessionOnResume(this, TTTargetActivity.class.getSimpleName());
  }

  @Override
  protected void onPause() {
    super.onPause();
    TTUmengTools.umengSessionOnPause(this, TTTargetActivity.class.getSimpleName());
  }

  @Override
  protected void titleBarRightAction() {

  }

  private void initTitleBar() {
    targetactivityTitlebar.setImmersive(true);
    targetactivityTitlebar.setTitle("目标");
    targetactivityTitlebar.setTitleColor(TTMyApplication.context.getResources().getColor(R.color.white));
    targetactivityTitlebar.setLeftImageResource(R.mipmap.icbigbacknor);
    targetactivityTitlebar.setLeftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (initialTarget != targetNumber) {
          setTarget();
        } else {
          finish();
        }
      }
    });
  }

  private void initData() {
    // Defaults to 3, the 每天3章节 row, when the caller passes no extra.
    initialTarget = getIntent().getIntExtra("targetNumber", 3);
  }

  private void initView() {
    targetactivityListview = (ListView) findViewById(R.id.targetactivity_listview);
    model = new String[]{"休闲模式", "正常模式", "好学模式", "学霸模式", "学神模式"};
    number = new String[]{"每天1章节", "每天2章节", "每天3章节", "每天4章节", "每天5章节"};
    headerView = LayoutInflater.from(this).inflate(R.layout.targetactivity_listview_footerview, null);
    adapter = new TTTargetListViewAdapter(number, model, this);
    // With isSelectable false the header gets no item clicks, so click positions run from 1 to 5.
    targetactivityListview.addHeaderView(headerView, null, false);
    targetactivityListview.setAdapter(adapter);
    targetactivityListview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    targetactivityListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        transfer(view, position);
        targetNumber = position;
      }
    });
    // Runs after layout so the child views exist. getChildAt counts visible children with the
    // header at 0, so initialTarget picks the same row as a click position, as long as that row is
    // on screen.
    targetactivityListview.post(new Runnable() {
      @Override
      public void run() {
        if (initialTarget != 0) {
          RadioButton radioButton = (RadioButton) targetactivityListview.getChildAt(initialTarget).findViewById
            (R.id.targetactivity_listview_item_rbtn);
          TextView tvModel = (TextView) targetactivityListview.getChildAt(initialTarget).findViewById(R.id
            .targetactivity_listview_item_modeltv);
          TextView tvNumber = (TextView) targetactivityListview.getChildAt(initialTarget).findViewById(R.id
            .targetactivity_listview_item_numbertv);
          radioButton.setChecked(true);
          tvModel.setTextColor(getResources().getColor(R.color.purpley));
          tvNumber.setTextColor(getResources().getColor(R.color.purpley));
          targetNumber = initialTarget;
        }
      }
    });
  }

  private void transfer(View view, int position) {
    RadioButton radioButton = (RadioButton) view.findViewById(R.id.targetactivity_listview_item_rbtn);
    TextView tvNumber = (TextView) view.findViewById(R.id.targetactivity_listview_item_numbertv);
    TextView tvModel = (TextView) view.findViewById(R.id.targetactivity_listview_item_modeltv);
    // List positions include the header, so the adapter index is position - 1; tapping the 每天3章节
    // row gives position 3 and index 2. After clearStates for that index, the row's checked state
    // and text colours are read back from the adapter, and notifyDataSetChanged redraws the other
    // rows.
    adapter.clearStates(position - 1);
    radioButton.setChecked(adapter.getStates(position - 1));
    TTClassAnimTools.animForRadioBtn(radioButton, STIFFNESS, DAMPING_RATIO, 1.1f, 1);
    tvNumber.setTextColor(adapter.gettvModelStates(position - 1));
    tvModel.setTextColor(adapter.gettvNumberStates(position - 1));
    adapter.notifyDataSetChanged();
  }

  private void setTarget() {
    RequestParams params = TTUrlConstants.getRequestParams("https://api.cicada.example/cicadaApi/personalcenter/settarget");
    // The session token comes from the global cache, and number is the chosen list position, which
    // equals the chapters per day.
    params.addParameter("token", mGlobalCache.getCache("token"));//获取参数
    params.addParameter("number", targetNumber);
    x.http().post(params, new TTPostCommonCallback(this) {
      @Override
      public void onSuccess(String result) {
        try {
          JSONObject jsonObject = new JSONObject(result);
          int status = jsonObject.getInt("status");
          // A 200 reply with targetNumber 0 shows a 请选择目标 reminder and keeps the screen open, and
          // any other 200 reply confirms and finishes. Other statuses go to
          // TTUrlConstants.netWorkStatus and a malformed reply is only printed; this method does
          // not finish the activity in either case.
          if (status == 200) {
            if (targetNumber == 0) {
              dialogToast(TTMainActivity.instance, R.mipmap.reminder, "设置失败", "请选择目标");
            } else {
              dialogToast(TTMainActivity.instance, R.mipmap.positive, "设置成功", "目标设置成功");
              finish();
            }
          } else {
            TTUrlConstants.netWorkStatus(status, TTTargetActivity.this, mGlobalCache, alarmTools);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  @Override
  public void onBackPressed() {
    // Overrides the default back behaviour, so the activity closes from here only when the target
    // is unchanged or the save succeeds.
    if (initialTarget != targetNumber) {
      setTarget();
    } else {
      finish();
    }

  }


}
