// Stand-in for support-dynamic-animation's SpringAnimation: a damped spring stepped on each frame of a TimeAnimator.
package android.support.animation;

import android.animation.TimeAnimator;
import android.util.Property;
import android.view.View;

/**
 * Four semi-implicit Euler substeps per frame, with frame time capped at 32 ms, instead of the
 * library's closed-form spring solution, so values differ slightly.
 */
public class SpringAnimation extends DynamicAnimation {
    private final View view;
    private final Property<View, Float> property;
    private final SpringForce spring;
    private final TimeAnimator animator = new TimeAnimator();
    private float value;
    private float velocity;
    private boolean startValueSet;

    public SpringAnimation(View view, Property<View, Float> property, float finalPosition) {
        this.view = view;
        this.property = property;
        spring = new SpringForce(finalPosition);
        animator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
                step(Math.min(deltaTime, 32) / 1000f, totalTime);
            }
        });
    }

    public SpringForce getSpring() {
        return spring;
    }

    public SpringAnimation setStartValue(float startValue) {
        value = startValue;
        startValueSet = true;
        return this;
    }

    // Like the real one, start() while running keeps going and picks up a changed final position.
    public void start() {
        // There is no main-thread check here; the library throws AndroidRuntimeException when
        // started off the main thread.
        if (animator.isStarted()) {
            return;
        }
        if (!startValueSet) {
            value = property.get(view);
        }
        startValueSet = false;
        velocity = 0;
        property.set(view, value);
        animator.start();
    }

    private void step(float dt, long totalTime) {
        float omega = (float) Math.sqrt(spring.stiffness);
        for (int i = 0; i < 4; i++) {
            float acceleration = -spring.stiffness * (value - spring.finalPosition) - 2 * spring.dampingRatio * omega * velocity;
            velocity += acceleration * dt / 4;
            value += velocity * dt / 4;
        }
        // An undamped spring would swing for ever, so it is stopped after 10 s.
        if (Math.abs(velocity) < 0.05f && Math.abs(value - spring.finalPosition) < 0.002f || totalTime > 10000) {
            value = spring.finalPosition;
            velocity = 0;
            animator.end();
        }
        property.set(view, value);
    }
}
