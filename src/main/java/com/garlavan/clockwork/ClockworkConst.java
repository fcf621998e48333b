/*
 * Shared sizes, scales and colour; WIDTH and HEIGHT are half the ORIGINAL sizes, e.g. 2308 / 2 =
 * 1154.
 */
package com.garlavan.clockwork;

import com.badlogic.gdx.graphics.Color;

public interface ClockworkConst {

    String TAG = "Clockwork";

    int ORIGINAL_WIDTH = 2308;
    int ORIGINAL_HEIGHT = 1920;

    float WIDTH = 1154;
    float HEIGHT = 960;

    float RATIO = WIDTH / HEIGHT;

    float V2_SCALE = 2.4f;
    float SCALE = 0.5f;
    float ROTATION_SPEED_RANGE = 0.7f;

    Color COLOR = Color.valueOf("8199BBFF");

}
