// Stands in for AndEngine's scene (an engine library): the part the engine updates as it runs.
package org.andengine.scene;

/**
 * A scene the engine steps while it runs.
 */
public abstract class Scene {
    /**
     * Advances the scene.
     *
     * @param secondsElapsed seconds since the last update
     */
    public abstract void update(float secondsElapsed);
}
