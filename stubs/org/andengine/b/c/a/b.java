// Stands in for AndEngine's resolution policy (an engine library): the camera fills the surface.
package org.andengine.b.c.a;

/**
 * The policy that maps the camera onto the whole surface.
 */
public class b {
}
