/*
 * Title bar laid out by hand, with three children created in the constructor: a left text that can
 * carry an icon, a centred title layout and a right-hand row of actions. Actions are added at run
 * time, and each view is tagged with its Action. The bar itself is the click listener that passes
 * taps back to that Action. Measuring reserves the same width on both sides, equal to the wider
 * side, so the title stays centred on the whole bar. In immersive mode every child is pushed down
 * by the status bar height.
 */
package com.solnelin.cicada.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏：左侧文字/图标，居中标题，右侧动作。子View顺序固定：0 左侧，1 标题布局，2 动作布局。
 */
public class TTTitleBar extends ViewGroup implements View.OnClickListener {

    private static final int DEFAULT_HEIGHT_DP = 48;

    private TextView mLeftText;
    private LinearLayout mCenterLayout;
    private TextView mCenterText;
    private LinearLayout mRightLayout;

    private boolean mImmersive;
    private int mStatusBarHeight;
    private int mBarHeight;
    private int mPadding;
    private int mActionTextColor = Color.WHITE;

    public TTTitleBar(Context context) {
        this(context, null);
    }

    public TTTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBarHeight = dp(DEFAULT_HEIGHT_DP);
        mPadding = dp(12);
        // Looks up the platform's status_bar_height dimension; if the lookup finds nothing, the
        // offset stays 0.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        mStatusBarHeight = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;

        mLeftText = new TextView(context);
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftText.setSingleLine();
        mLeftText.setGravity(Gravity.CENTER_VERTICAL);
        mLeftText.setPadding(mPadding, 0, mPadding, 0);
        mLeftText.setCompoundDrawablePadding(dp(4));

        mCenterLayout = new LinearLayout(context);
        mCenterLayout.setGravity(Gravity.CENTER);
        mCenterText = new TextView(context);
        mCenterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mCenterText.setSingleLine();
        mCenterText.setEllipsize(TextUtils.TruncateAt.END);
        mCenterText.setGravity(Gravity.CENTER);
        mCenterLayout.addView(mCenterText);

        mRightLayout = new LinearLayout(context);
        mRightLayout.setPadding(0, 0, dp(4), 0);

        // Added in this order because the action row is reached as child 2; the left text and the
        // action row fill the bar's height.
        addView(mLeftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mCenterLayout);
        addView(mRightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * true：状态栏透明时标题栏向下让出状态栏的高度
     */
    public void setImmersive(boolean immersive) {
        mImmersive = immersive;
        // Both the height and the child positions depend on the flag, so a new layout pass is
        // needed, not just a redraw.
        requestLayout();
    }

    public void setLeftImageResource(int resId) {
        mLeftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftText(CharSequence title) {
        mLeftText.setText(title);
    }

    public void setLeftTextColor(int color) {
        mLeftText.setTextColor(color);
    }

    public void setLeftClickListener(OnClickListener l) {
        mLeftText.setOnClickListener(l);
    }

    public void setTitle(CharSequence title) {
        mCenterText.setText(title);
    }

    public void setTitleColor(int color) {
        mCenterText.setTextColor(color);
    }

    public TextView getmCenterText() {
        return mCenterText;
    }

    public void setActionTextColor(int color) {
        // Stored so that actions added later pick up the colour; existing text actions are
        // recoloured here, and image actions are left as they are.
        mActionTextColor = color;
        for (int i = 0; i < mRightLayout.getChildCount(); i++) {
            View view = mRightLayout.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            }
        }
    }

    /**
     * 在右侧添加一个动作，返回它的View（图片动作为ImageView，文字动作为TextView）
     */
    public View addAction(Action action) {
        View view;
        // A non-zero drawable wins, so an action that has both an image and text shows only the
        // image.
        if (action.getDrawable() != 0) {
            ImageView img = new ImageView(getContext());
            img.setImageResource(action.getDrawable());
            img.setScaleType(ImageView.ScaleType.CENTER);
            view = img;
        } else {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(action.getText());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setTextColor(mActionTextColor);
            view = text;
        }
        view.setPadding(mPadding, 0, mPadding, 0);
        // onClick reads this tag to find the action, so replacing the tag on the returned view
        // cuts it off from its action.
        view.setTag(action);
        view.setOnClickListener(this);
        mRightLayout.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // Views without an Action tag are ignored.
        if (tag instanceof Action) {
            ((Action) tag).performAction(view);
        }
    }

    private int getTopOffset() {
        // Before KitKat the offset is always 0, whatever the flag says.
        return mImmersive && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? mStatusBarHeight : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An exact height from the parent is taken as given; otherwise the bar is 48 dp. The
        // status bar offset is added on top in either case.
        int barHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : mBarHeight;
        int heightSpec = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
        // Each side may take at most a third of the width; at 360 px that is 120.
        int sideSpec = MeasureSpec.makeMeasureSpec(width / 3, MeasureSpec.AT_MOST);
        mLeftText.measure(sideSpec, heightSpec);
        mRightLayout.measure(sideSpec, heightSpec);
        int side = Math.max(mLeftText.getMeasuredWidth(), mRightLayout.getMeasuredWidth());
        // If the left side measures 80 and the right 100, side is 100 and the title gets exactly
        // 360 - 200 = 160 px, centred on the bar; the result is clamped at 0.
        mCenterLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - 2 * side), MeasureSpec.EXACTLY), heightSpec);
        setMeasuredDimension(width, barHeight + getTopOffset());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getTopOffset();
        int width = r - l;
        // Children are placed below the top offset, and the action row sits flush with the right
        // edge.
        mLeftText.layout(0, top, mLeftText.getMeasuredWidth(), top + mLeftText.getMeasuredHeight());
        mRightLayout.layout(width - mRightLayout.getMeasuredWidth(), top, width, top + mRightLayout.getMeasuredHeight());
        // (360 - 160) / 2 = 100, so the title spans 100..260, between the two reserved sides.
        int centerLeft = (width - mCenterLayout.getMeasuredWidth()) / 2;
        mCenterLayout.layout(centerLeft, top, centerLeft + mCenterLayout.getMeasuredWidth(), top + mCenterLayout.getMeasuredHeight());
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 12 dp at density 1.5 is 18 + 0.5 = 18.5, truncated to 18.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Contract for one action: addAction uses getDrawable, with 0 meaning none, to choose an image
     * or a text view, and onClick calls performAction with the tapped view.
     */
    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    /**
     * Image action: subclasses only supply performAction, and getText always returns null.
     */
    public static abstract class ImageAction implements Action {
        private int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }

        @Override
        public String getText() {
            return null;
        }
    }

    /**
     * Text action: getDrawable always returns 0, so addAction builds a text view.
     */
    public static abstract class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public int getDrawable() {
            return 0;
        }

        @Override
        public String getText() {
            return mText;
        }
    }
}
