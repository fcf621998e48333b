/*
 * Wraps Label drawing so the given shader is on the batch only while this label draws, leaving
 * actors drawn after it on the same batch with the shader they had.
 */
package com.vm.libgdx.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A label drawn with its own shader; the batch's shader is restored afterwards.
 */
public class SmoothLabel extends Label {

    private final ShaderProgram shader;

    public SmoothLabel(CharSequence text, LabelStyle style, ShaderProgram shader) {
        super(text, style);
        this.shader = shader;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        ShaderProgram previous = batch.getShader();
        batch.setShader(shader);
        super.draw(batch, parentAlpha);
        batch.setShader(previous);
    }
}
