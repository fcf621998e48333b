// Stands in for AndEngine's scene-populated callback (an engine library).
package org.andengine.ui;

/**
 * Told when the scene is populated.
 */
public interface d {
    void a();
}
