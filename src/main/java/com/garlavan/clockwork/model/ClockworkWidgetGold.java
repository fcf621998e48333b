/*
 * Clock face variant with a black text label and its own hand pivot offsets. Every hand image
 * setter is overridden to pass -1 to the base Clock, whatever number is asked for. setSettings
 * copies the configured label into the decor after the base clock applies the settings.
 */
package com.garlavan.clockwork.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.garlavan.clockwork.ClockworkConst;
import com.vm.clock.ClockSettings;
import com.vm.libgdx.GdxWallpaperStage;
import com.vm.libgdx.clock.Clock;
import com.vm.libgdx.clock.ClockLabelDecor;

public class ClockworkWidgetGold extends Clock implements ClockworkConst {

	private ClockLabelDecor labelDecor;

	public ClockworkWidgetGold(TextureAtlas atlas, GdxWallpaperStage stage, BitmapFont font, ShaderProgram smoothShader) {
		super(atlas, stage);
		
		labelDecor = new ClockLabelDecor(Color.BLACK, font, smoothShader);
		labelDecor.attach(this);
		labelDecor.setCenterY(-40.0f);
		labelDecor.setFontScale(0.5f);
	}
    
    /**
     * Pivot heights for each hand, ignoring imageNumber, used by the base Clock when placing the
     * hands.
     */
    @Override
    protected float getHoursHandOriginY(int imageNumber) {
        return 10.0f;
    }
    
    @Override
    protected float getMinutesHandOriginY(int imageNumber) {
        return 8.5f;
    }

    @Override
    protected float getSecondsHandOriginY(int imageNumber) {
        return 0.5f;
    }

    /**
     * The requested number is dropped, so the hours, minutes and seconds hands all receive -1.
     */
    @Override
    public void setHoursHandImageNumber(int number, TextureAtlas atlas) {
        super.setHoursHandImageNumber(-1, atlas);
    }

    @Override
    public void setMinutesHandImageNumber(int number, TextureAtlas atlas) {
        super.setMinutesHandImageNumber(-1, atlas);
    }
    
    @Override
    public void setSecondsHandImageNumber(int number, TextureAtlas atlas) {
        super.setSecondsHandImageNumber(-1, atlas);
    }

    @Override
	public void setSettings(ClockSettings settings) {
	    super.setSettings(settings);
	    labelDecor.setText(settings.getLabel());
	}
}
