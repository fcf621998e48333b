// Stands in for AndEngine's engine options (an engine library).
package org.andengine.b.c;

/**
 * What an engine is built from: a resolution policy and a camera.
 */
public class b {
    private final org.andengine.b.a.a_2 camera;

    public b(org.andengine.b.c.a.b policy, org.andengine.b.a.a_2 camera) {
        this.camera = camera;
    }

    public org.andengine.b.a.a_2 getCamera() {
        return camera;
    }
}
