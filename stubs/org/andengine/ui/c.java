// Stands in for AndEngine's scene-created callback (an engine library).
package org.andengine.ui;

import org.andengine.scene.Scene;

/**
 * Takes the scene once it is created.
 */
public interface c {
    void a(Scene scene);
}
