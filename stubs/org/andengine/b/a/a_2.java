// Stands in for AndEngine's camera (an engine library): the part of the scene a surface shows.
package org.andengine.b.a;

/**
 * A rectangle of the scene, kept as its bounds.
 */
public class a_2 {
    private float xMin;
    private float yMin;
    private float xMax;
    private float yMax;

    public a_2(float x, float y, float width, float height) {
        a(x, y, x + width, y + height);
    }

    /** Sets the bounds. */
    public void a(float xMin, float yMin, float xMax, float yMax) {
        this.xMin = xMin;
        this.yMin = yMin;
        this.xMax = xMax;
        this.yMax = yMax;
    }

    /** Moves the centre to (centerX, centerY), keeping the size. */
    public void a(float centerX, float centerY) {
        float dx = centerX - getCenterX();
        float dy = centerY - h();
        a(xMin + dx, yMin + dy, xMax + dx, yMax + dy);
    }

    /** @return the width */
    public float e() {
        return xMax - xMin;
    }

    /** @return the height */
    public float f() {
        return yMax - yMin;
    }

    public float getCenterX() {
        return (xMin + xMax) / 2;
    }

    /** @return the centre y */
    public float h() {
        return (yMin + yMax) / 2;
    }
}
