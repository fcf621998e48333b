// Stands in for AndEngine's GL state (an engine library). Nothing is drawn here, so it holds nothing.
package org.andengine.opengl.util;

/**
 * The GL state of a surface.
 */
public class e {
}
