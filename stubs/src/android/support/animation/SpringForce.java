// Stand-in for support-dynamic-animation's SpringForce: the stiffness, damping ratio and rest position of a spring.
package android.support.animation;

public final class SpringForce {
    float stiffness = 1500f;
    float dampingRatio = 0.5f;
    float finalPosition;

    SpringForce(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    /**
     * Takes any stiffness; the library throws IllegalArgumentException unless it is positive.
     */
    public SpringForce setStiffness(float stiffness) {
        this.stiffness = stiffness;
        return this;
    }

    public SpringForce setDampingRatio(float dampingRatio) {
        this.dampingRatio = dampingRatio;
        return this;
    }

    public SpringForce setFinalPosition(float finalPosition) {
        this.finalPosition = finalPosition;
        return this;
    }
}
