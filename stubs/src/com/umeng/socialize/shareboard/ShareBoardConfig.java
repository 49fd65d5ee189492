// Stand-in for the Umeng share SDK's ShareBoardConfig: the board keeps its title and cancel button; the styling calls change nothing.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int BG_SHAPE_NONE = 0;

    public String titleText = "分享";
    public boolean cancelButtonVisible = true;

    public void setShareboardPostion(int position) {
    }

    public void setMenuItemBackgroundColor(int shape) {
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setTitleTextColor(int color) {
    }

    public void setMenuItemTextColor(int color) {
    }

    public void setCancelButtonVisibility(boolean visible) {
        cancelButtonVisible = visible;
    }

    public void setShareboardBackgroundColor(int color) {
    }

    public void setIndicatorVisibility(boolean visible) {
    }
}
