// Stands in for AndEngine's resources-created callback (an engine library).
package org.andengine.ui;

/**
 * Told when the resources are created.
 */
public interface b {
    void a();
}
