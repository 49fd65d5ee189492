/*
 * Builds a fixed three-row feedback list in which each row shows a question, a seek bar and a
 * grade label. Dragging a bar updates the label live. Releasing it snaps the bar to the middle of
 * its band and reports the row index and snapped value through the callback set with setSeekbarCB.
 * Child views are cached in a ViewHolder stored in each row's tag. A new listener is attached on
 * every bind, so a recycled row always reports its current position.
 */
package com.solnelin.cicada.mainView.myView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solnelin.cicada.R;
import com.solnelin.cicada.listener.CommonIntInterface;

/**
 * 描述：意见反馈滑动条列表适配器
 */
public class TTAdviceSeekBarAdapter extends BaseAdapter {
    //解析器
    private LayoutInflater inflater;
    /**
     * Receives (row position, snapped progress) from onStopTrackingTouch. It is called
     * unconditionally, so it must be set through setSeekbarCB before the user releases any bar.
     */
    private CommonIntInterface commonIntInterface;

    public TTAdviceSeekBarAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setSeekbarCB(CommonIntInterface commonIntInterface){
        this.commonIntInterface = commonIntInterface;
    }

    /**
     * 项目中的条目数目
     *
     * @return 数目
     */
    @Override
    public int getCount() {
        // The count is fixed at three, matching the three question cases in getView; a fourth row
        // would get no question text.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no data object, so callers cannot look up row content through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 填充数据
     *
     * @param position    行数
     * @param convertView 布局
     * @param parent      父布局
     * @return 布局
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only for a fresh row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            //加载布局为一个视图
            convertView = inflater.inflate(R.layout.adapter_advice_seekbar, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_aName);
            holder.tvGrade = (TextView) convertView.findViewById(R.id.tv_aGrade);
            holder.sbGradeNum = (SeekBar) convertView.findViewById(R.id.sb_aGradeNum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position alone chooses the question text, one per row.
        switch (position) {
            case 0:
                holder.tvName.setText("视觉风格满意吗？");
                break;
            case 1:
                holder.tvName.setText("易用性满意吗？");
                break;
            case 2:
                holder.tvName.setText("课程内容满意吗？");
                break;
        }

        // Setting the listener on every bind replaces the one left by a previous row, so the
        // captured position and holder always belong to the row being shown.
        holder.sbGradeNum.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is split into bands 60 units wide starting at 30, each with one label,
                // and anything below 30 clears the label. For example, 100 falls in [90,150) and
                // shows the second label. The last band has no upper bound.
                if (seekBar.getProgress() < 30) {
                    holder.tvGrade.setText("");
                } else if (seekBar.getProgress() >= 30 && seekBar.getProgress() < 90) {
                    holder.tvGrade.setText("失望");
                } else if (seekBar.getProgress() >= 90 && seekBar.getProgress() < 150) {
                    holder.tvGrade.setText("不满");
                } else if (seekBar.getProgress() >= 150 && seekBar.getProgress() < 210) {
                    holder.tvGrade.setText("一般");
                } else if (seekBar.getProgress() >= 210 && seekBar.getProgress() < 270) {
                    holder.tvGrade.setText("满意");
                } else {
                    holder.tvGrade.setText("惊喜");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the bar snaps to its band's midpoint: below 30 goes to 0, [30,90) to
                // 60, [90,150) to 120, up to 270 or more going to 300. For example, releasing at
                // 205 sets 180. The setProgress call fires onProgressChanged again, which shows
                // the same label.
                if (seekBar.getProgress() < 30) {
                    seekBar.setProgress(0);
                    holder.tvGrade.setText("");
                } else if (seekBar.getProgress() >= 30 && seekBar.getProgress() < 90) {
                    seekBar.setProgress(60);
                    holder.tvGrade.setText("失望");
                } else if (seekBar.getProgress() >= 90 && seekBar.getProgress() < 150) {
                    seekBar.setProgress(120);
                    holder.tvGrade.setText("不满");
                } else if (seekBar.getProgress() >= 150 && seekBar.getProgress() < 210) {
                    seekBar.setProgress(180);
                    holder.tvGrade.setText("一般");
                } else if (seekBar.getProgress() >= 210 && seekBar.getProgress() < 270) {
                    seekBar.setProgress(240);
                    holder.tvGrade.setText("满意");
                } else {
                    seekBar.setProgress(300);
                    holder.tvGrade.setText("惊喜");
                }

                // getProgress is read after snapping, so the callback gets 180, not 205, in the
                // example above.
                commonIntInterface.setCommonCallback(position,seekBar.getProgress());
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvGrade;
        SeekBar sbGradeNum;
    }

}
