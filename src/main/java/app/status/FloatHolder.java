/*
 * Mutable holder for one float value, which is 0.0f until set.
 */
package app.status;

public class FloatHolder {
    private float value;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
