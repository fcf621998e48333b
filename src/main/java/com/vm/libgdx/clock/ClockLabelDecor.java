package com.vm.libgdx.clock;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.vm.libgdx.scene2d.SmoothLabel;

/**
 * A text label on a clock, centred across it at a given height. Attach it before setting the
 * rest.
 */
public class ClockLabelDecor {

    private final SmoothLabel label;
    private Group clock;
    private float centerY;

    public ClockLabelDecor(Color color, BitmapFont font, ShaderProgram smoothShader) {
        label = new SmoothLabel("", new Label.LabelStyle(font, color), smoothShader);
        label.setAlignment(Align.center);
    }

    public void attach(Group clock) {
        this.clock = clock;
        clock.addActor(label);
        layout();
    }

    /**
     * @param centerY the label's centre above the clock's bottom.
     */
    public void setCenterY(float centerY) {
        this.centerY = centerY;
        layout();
    }

    public void setFontScale(float scale) {
        label.setFontScale(scale);
        layout();
    }

    public void setText(String text) {
        label.setText(text);
        layout();
    }

    private void layout() {
        label.setSize(label.getPrefWidth(), label.getPrefHeight());
        label.setPosition(clock.getWidth() / 2, centerY, Align.center);
    }
}
