// Stand-in for support-dynamic-animation's DynamicAnimation: the view properties a spring can drive.
package android.support.animation;

import android.util.Property;
import android.view.View;

public abstract class DynamicAnimation {
    public static final Property<View, Float> SCALE_X = View.SCALE_X;
    public static final Property<View, Float> SCALE_Y = View.SCALE_Y;
}
