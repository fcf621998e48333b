/*
 * Gold variant of Clockwork whose stage factory returns a ClockworkStageGold for the viewport.
 */
package com.garlavan.clockwork;

import com.badlogic.gdx.utils.viewport.Viewport;

public abstract class ClockworkGold extends Clockwork {

    @Override
    ClockworkStage createClockworkStage(Viewport viewport) {
        return new ClockworkStageGold(viewport);
    }
}
