/*
 * Hosts the three bottom-navigation tabs (find, study, my) in one container and switches between
 * them. saveFragment builds or restores the tab fragments, initView binds the footer buttons, and
 * initViewpager routes each radio check to showFragment. showFragment hides the visible tab and
 * shows or adds the chosen one, tracking it in currentFragment so it can be restored after process
 * death. The activity also starts TTJobSchedulerService with a Messenger. When the service sends
 * itself back through mHandler, a periodic job is scheduled if the current user has cached alarms,
 * and each job start later triggers TTAlarmManagerService.
 */
package com.solnelin.cicada.mainView;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTActivityManager;
import com.solnelin.cicada.base.TTBaseFragmentActivity;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.mainView.findView.TTFindFragment;
import com.solnelin.cicada.mainView.myView.TTMyFragment;
import com.solnelin.cicada.mainView.studyView.TTStartStudyActivity;
import com.solnelin.cicada.mainView.studyView.TTStudyFragment;
import com.solnelin.cicada.model.TTClassInfoBean;
import com.solnelin.cicada.receiver.TTNetStateReceiver;
import com.solnelin.cicada.service.TTAlarmManagerService;
import com.solnelin.cicada.service.TTJobSchedulerService;
import com.solnelin.cicada.tools.TTAlarmTools;
import com.solnelin.cicada.tools.TTBottomVirtualkey;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.user.TTCurrentUserManager;

import me.tatarka.support.job.JobInfo;
import me.tatarka.support.job.JobParameters;

/**
 * 应用的主Activity,由三个底部导航选项的fragment组成
 */
public class TTMainActivity extends TTBaseFragmentActivity {
    private FragmentManager fragmentManager;//管理三个导航页面
    /**
     * Static handle to the running activity, set at the end of onCreate and cleared in onDestroy
     * only while it still points at this object.
     */
    public static TTMainActivity instance = null;
    /**
     * Starts as an empty placeholder so the first showFragment call has something to hide. It then
     * always holds the tab last passed to showFragment or picked in saveFragment.
     */
    private Fragment currentFragment = new Fragment();
    public RadioButton rButton[];
    public RadioGroup rGroup;

    private long mExitTime;//退出应用时间

    private static final String STATE_FRAGMENT_SHOW = "STATE_FRAGMENT_SHOW";
    private static final String TAG = "TTMainActivity";

    /**
     * Set to 0 only on a fresh start in saveFragment; tab switches do not update it.
     */
    public static int WHICH_FRAGMENT = -1;//底部导航停留的位置
    /**
     * Static flag that showFragment sets true for position 3 and false for positions 0 and 1.
     */
    public static boolean isMyFragmentClick = false;
    private String from;

    //轮播图的位置变量
    private Integer remPositionFind[];

    //三个fragment
    private TTFindFragment findFragment;
    private TTStudyFragment studyFragment;
    private TTMyFragment myFragment;

    /**
     * Both values are read once, in initView. Case 0 of showFragment compares them, so cache age
     * is measured against the activity's creation time, not the moment of the click. With no
     * stored CACHETIME the default 0 makes the gap always exceed two hours.
     */
    private long time;
    private long now_time;

    /**
     * Clicking the radio button fires the group's check listener, which calls showFragment, so the
     * tab switch and its data refresh happen as if the user tapped it.
     */
    public void jumpToFragment(int position){
        if (position < rButton.length){
            rButton[position].performClick();
        }else {
            Log.e(TAG,"异常");
        }
    }

    /**
     * JobScheduler
     */
    public static final int MSG_UNCOLOUR_START = 0;
    public static final int MSG_SERVICE_OBJ = 2;
    /**
     * Static, so job ids keep increasing across activity instances within one process; each
     * scheduleJob call takes the next id.
     */
    private static int kJobId = 0;
    ComponentName mServiceComponent;
    TTJobSchedulerService jobSchedulerService;

    /**
     * Runs on the main thread and receives two kinds of message. One comes from the service
     * through the Messenger created in initAlarmService; the other is posted by
     * onReceivedStartJob.
     */
    Handler mHandler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UNCOLOUR_START:
                    startService(new Intent(TTMainActivity.this, TTAlarmManagerService.class));
                    break;
                case MSG_SERVICE_OBJ:
                    // The service passes itself as the message object, and jobSchedulerService
                    // stays null until then. That is why ensureTestService blocks scheduleJob
                    // before this point.
                    jobSchedulerService = (TTJobSchedulerService) msg.obj;
                    // The periodic job is scheduled only when a user is logged in and a local
                    // alarm cache exists for that user's uid.
                    jobSchedulerService.setUiCallback(TTMainActivity.this);

                    //检测账户下是否有闹钟,有则执行周期检测
                    if(null!=TTCurrentUserManager.getCurrentUser() && null!=alarmTools.getCurrentAccountAlarmCacheFromLocal((int)TTCurrentUserManager.getCurrentUser().getUid()))
                        scheduleJob();
                    break;
            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Closes every activity the manager is tracking before this one finishes creating, so the
        // main screen becomes the root.
        TTActivityManager.getInstance().popAllActivity();//清空之前的所有Activity

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TTBottomVirtualkey.assistActivity(this,findViewById(android.R.id.content));
        fragmentManager = getSupportFragmentManager();
        // Order matters. saveFragment must create or restore the three fragments before initView,
        // which may call showFragment(myFragment, 3). initView must assign rGroup before
        // initViewpager attaches the listener.
        saveFragment(savedInstanceState);
        initView();
        initViewpager();
        instance = this;

        /**
         * 启动时带有课程信息则直接打开该课程
         */
        Bundle bundle = getIntent().getBundleExtra("launchBundle");
        // The serialized course and category name are forwarded. putExtras also copies every other
        // entry of the launch bundle into the study intent.
        if (bundle != null) {
            TTClassInfoBean studyInfoBean = (TTClassInfoBean) bundle.getSerializable("category_course");
            Intent intent = new Intent(TTMainActivity.this, TTStartStudyActivity.class);
            intent.putExtra("category_course", studyInfoBean);
            intent.putExtra("category_name", bundle.getString("category_name"));
            intent.putExtras(bundle);
            startActivity(intent);
        }

        /**
         * 打开服务
         */
        if (getIntent().getSerializableExtra(TTAlarmTools.GETSERVICEALARM_RECEIVER)!=null){
            // Any non-null value under this key starts the alarm service; the value itself is not
            // read.
            Intent intentService = new Intent(this, TTAlarmManagerService.class);
            startService(intentService);
        }

        /**
         * 初始化服务
         */
        initAlarmService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TTUmengTools.umengSessionOnResume(this, "TTMainActivity");//友盟页面时长统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        TTUmengTools.umengSessionOnPause(this, "TTMainActivity");
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initAlarmService(){
        mServiceComponent = new ComponentName(this, TTJobSchedulerService.class);
        Intent startServiceIntent = new Intent(this, TTJobSchedulerService.class);

        //Messenger messenger利用handler，将任务结束的反馈信息发送给UI主线程
        Messenger messengerUncolourStart = new Messenger(mHandler);
        // The Messenger wraps mHandler so the service can post back to the UI thread, including
        // its MSG_SERVICE_OBJ self-reference.
        startServiceIntent.putExtra("messenger", messengerUncolourStart);
        startService(startServiceIntent);
    }

    // 判断该定时器服务是否已连接
    private boolean ensureTestService() {
        if (jobSchedulerService == null) {
            return false;
        }
        return true;
    }

    // 执行定时任务
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void scheduleJob() {

        if (!ensureTestService()) {
            return;
        }
        // Built against the service component recorded in initAlarmService, so initAlarmService
        // must have run first.
        JobInfo.Builder builder = new JobInfo.Builder(kJobId++, mServiceComponent);
        // 每60秒或者更多时间后回调到 onStartJob 方法
        builder.setPeriodic(1000 * 60);
        // 手机重新启动后依然执行
        builder.setPersisted(true);
        //设置两个参数，失败后等待时间和随时间呈线性增长还是指数增长
        builder.setBackoffCriteria(30000,0);

        try {
            // Scheduling failures are only printed; the method returns normally either way and no
            // retry is made.
            jobSchedulerService.scheduleJob(builder.build());
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (IllegalStateException e){
            e.printStackTrace();

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void onReceivedStartJob(JobParameters params) {
        // Delays by 1000 ms, then the MSG_UNCOLOUR_START branch of mHandler starts
        // TTAlarmManagerService.
        Message m = Message.obtain(mHandler,MSG_UNCOLOUR_START);
        mHandler.sendMessageDelayed(m, 1000);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Stores the visible tab's class name. saveFragment compares it against each restored
        // fragment's class name.
        outState.putString(STATE_FRAGMENT_SHOW, currentFragment.getClass().getName());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void titleBarRightAction() {
    }

    private void initView() {
        time = preferenceHelper.getPreferenceLong(TTUrlConstants.CACHETIME,0L);
        now_time = System.currentTimeMillis();
        rGroup = findViewById(R.id.footer_group);
        // Sized so the footer indexes match the position numbers used by showFragment: 0 for home,
        // 1 for study and 3 for the my tab.
        rButton = new RadioButton[4];
        rButton[0] = (RadioButton) this.findViewById(R.id.footer_home);
        rButton[1] = (RadioButton) this.findViewById(R.id.footer_sp);
        rButton[3] = (RadioButton) this.findViewById(R.id.footer_sz);

        from = getIntent().getStringExtra("from");
        // Arriving with from equal to "fromsetactivity" opens the my tab directly and checks its
        // button.
        if (from!=null){
            if (from.equals("fromsetactivity")){//从设置页进入主页时停留在“我”页面
                showFragment(myFragment, 3);
                rButton[3].setChecked(true);
            }
        }
    }

    //让三个fragment之间切换
    public void showFragment(Fragment fg, int position) {
        //获取当前的Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        switch (position){
            case 0:
                // 1000*60*60*2 = 7,200,000 ms, two hours. If the cache was stored more than that
                // before creation, the cached data is dropped before the banner reloads. Both
                // branches then request banner data at the remembered positions.
                if (now_time - time > 1000*60*60*2){
                    mGlobalCache.remove(TTUrlConstants.CACHEDATA);
                    if (remPositionFind!=null){
                        // A null array or a null element falls back to 0. For example, {2, null}
                        // loads banner data at (2, 0).
                        findFragment.getBannerData(remPositionFind[0]!=null?remPositionFind[0]:0,remPositionFind[1]!=null?remPositionFind[1]:0);
                    }else {
                        findFragment.getBannerData(0,0);
                    }
                }else {
                    if (remPositionFind!=null){
                        findFragment.getBannerData(remPositionFind[0]!=null?remPositionFind[0]:0,remPositionFind[1]!=null?remPositionFind[1]:0);
                    }else {
                        findFragment.getBannerData(0,0);
                    }
                }
                //如果"学习"页面没有在初始状态，点击"发现"将其重置
                recoverStudyState();
                isMyFragmentClick = false;//点击“发现”这个Fragment的时候，isMyFragmentClick设置为false，表示不是在“我”这个Fragment点击的
                break;
            case 1:
                // Leaving for the study tab records the find tab's banner positions so the next
                // case 0 can return to them.
                remPositionFind = findFragment.remPositionFind();
                // A fragment not yet added has no views; it loads in its own onResume.
                if (studyFragment.isAdded())
                    studyFragment.getStudyDetail();//每次点击“学习”Fragment，刷新数据
                isMyFragmentClick = false;
                break;
            case 3:
                // With no logged-in user this branch only sets the flag. User info is not fetched
                // and banner positions are not recorded.
                if (TTCurrentUserManager.getCurrentUser()!=null){
                    getUserInfo();//更新用户信息
                    if (myFragment.isAdded())
                        myFragment.getInfo();
                    //因为使用了轮播图缓存，需要轮播图自动回到“我”这个Fragment之前的位置
                    remPositionFind = findFragment.remPositionFind();
                    //如果"学习"页面没有在初始状态，点击"设置"将其重置
                    recoverStudyState();
                }
                isMyFragmentClick = true;
                break;
        }

        // Adding with the class name as tag is what lets saveFragment find the fragment again by
        // findFragmentByTag after a restore.
        if (!fg.isAdded()) { // 先判断是否被add过
            // 隐藏当前的fragment，add下一个到Activity中
            // A tab made anew on restore was hidden there, so it is shown as it is added.
            transaction.hide(currentFragment).add(R.id.mainactivity_container, fg, fg.getClass().getName()).show(fg);

        } else {
            // 隐藏当前的fragment，显示下一个
            transaction.hide(currentFragment).show(fg);
        }
        // Updated before the commit, so recoverStudyState and onKeyDown see the new tab at once.
        currentFragment = fg;
        // Allows the commit even after state has been saved, accepting that this switch may not
        // survive a restore.
        transaction.commitAllowingStateLoss();
    }

    private void saveFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {//系统回收掉后的恢复
            // On restore, the find fragment is looked up by tag, and study or my fragments are
            // created fresh only if the system kept none.
            String saveName = savedInstanceState.getString(STATE_FRAGMENT_SHOW);
            findFragment = (TTFindFragment) fragmentManager.findFragmentByTag(TTFindFragment.class.getName());
            studyFragment = (TTStudyFragment) fragmentManager.findFragmentByTag(TTStudyFragment.class.getName());
            myFragment = (TTMyFragment) fragmentManager.findFragmentByTag(TTMyFragment.class.getName());
            // A tab never opened before the process died has no fragment to restore.
            if (studyFragment == null) {
                studyFragment = new TTStudyFragment();
            }
            if (myFragment == null) {
                myFragment = new TTMyFragment();
            }
            // A missing name shows the find tab. Any name that matches neither find nor study
            // falls through to the my tab.
            if (TextUtils.isEmpty(saveName)) {
                fragmentManager.beginTransaction().show(findFragment).hide(studyFragment).hide(myFragment).commit();
                currentFragment = findFragment;
            } else {
                if (saveName.equals(findFragment.getClass().getName())) {
                    fragmentManager.beginTransaction().show(findFragment).hide(studyFragment).hide(myFragment).commit();
                    currentFragment = findFragment;
                } else if (saveName.equals(studyFragment.getClass().getName())) {
                    fragmentManager.beginTransaction().show(studyFragment).hide(findFragment).hide(myFragment).commit();
                    currentFragment = studyFragment;
                } else {
                    fragmentManager.beginTransaction().show(myFragment).hide(studyFragment).hide(findFragment).commit();
                    currentFragment = myFragment;
                }
            }

        } else {//第一次进入时的创建
            // A fresh start creates all three tabs, but only the find tab is added now. The others
            // are added on their first showFragment.
            findFragment = new TTFindFragment();//直接new新的对象，不使用infalte
            studyFragment = new TTStudyFragment();
            myFragment = new TTMyFragment();
            showFragment(findFragment, 0);//add到activity中
            WHICH_FRAGMENT = 0;
        }
    }

    private void initViewpager() {

        rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.footer_home:

                        // Offline, each footer choice shows the same warning first and still
                        // switches the tab.
                        if (!TTNetStateReceiver.IS_ENABLE){
                            //弹吐司
                            dialogToast(TTMainActivity.this,R.mipmap.error,"网络异常","你好像与知了学习社失去了连接...");
                            showFragment(findFragment, 0);
                        }else {
                            showFragment(findFragment, 0);
                        }
                        break;

                    case R.id.footer_sp:

                        if (!TTNetStateReceiver.IS_ENABLE){
                            //弹吐司
                            dialogToast(TTMainActivity.this,R.mipmap.error,"网络异常","你好像与知了学习社失去了连接...");
                            showFragment(studyFragment, 1);
                        }else {
                            showFragment(studyFragment, 1);
                        }
                        break;

                    case R.id.footer_sz:

                        if (!TTNetStateReceiver.IS_ENABLE){
                            //弹吐司
                            dialogToast(TTMainActivity.this,R.mipmap.error,"网络异常","你好像与知了学习社失去了连接...");
                            showFragment(myFragment, 3);
                        }else {
                            showFragment(myFragment, 3);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 如果"学习"页面没有在初始状态，点击"发现"的时候将其重置
     */
    private void recoverStudyState() {
        //如果在“学习”界面，且“全部”“最近”“我的”这3个选项下的某个界面的“删除模式”处于编辑状态，点击“发现”和“设置”按钮，自动取消编辑状态；
        if(currentFragment.equals(studyFragment) && !studyFragment.getDeleteState()) {
            // A Handler made here binds to the main looper, so cancleDelete runs on the UI thread
            // 100 ms after the switch.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    studyFragment.cancleDelete();
                }
            }, 100);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                //如果在“学习”界面，且“全部”“最近”“我的”这3个选项下的某个界面的“删除模式”处于编辑状态，点击返回自动取消编辑状态；
                if(currentFragment.equals(studyFragment) && !studyFragment.getDeleteState()) {
                    studyFragment.cancleDelete();
                } else {//否则两次返回退出应用
                    // Two presses within 2000 ms exit. For example, a press at 10,000 ms shows the
                    // toast and stores 10,000; a press at 11,500 ms gives 1,500 ≤ 2000 and closes
                    // every activity. Because mExitTime starts at 0, the first press always shows
                    // the toast.
                    if ((System.currentTimeMillis() - mExitTime) > 2000) {
                        showToastMsgShort("再按一次退出程序");
                        mExitTime = System.currentTimeMillis();
                    } else {
                        TTActivityManager.getInstance().popAllActivity();
                    }
                }
                break;
            }
        }
        // Back is handled here; every other key goes on to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a newer instance that was set before this one's onDestroy, which would
        // otherwise be wiped.
        if (instance == this) {
            instance = null;
        }

    }
}
