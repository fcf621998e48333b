/*
 * Clock face variant with a white text label and its own hand pivot offsets; setSettings pushes
 * the configured label text into the decor.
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

public class ClockworkWidgetBlack extends Clock implements ClockworkConst {

	private ClockLabelDecor labelDecor;

	public ClockworkWidgetBlack(TextureAtlas atlas, GdxWallpaperStage stage, BitmapFont font, ShaderProgram smoothShader) {
		super(atlas, stage);
		
		labelDecor = new ClockLabelDecor(Color.WHITE, font, smoothShader);
		labelDecor.attach(this);
		labelDecor.setCenterY(-40.0f);
		labelDecor.setFontScale(0.5f);
	}
    
    /**
     * Pivot heights the base Clock uses for each hand, the same for every image number.
     */
    @Override
    protected float getHoursHandOriginY(int imageNumber) {
        return 10.5f;
    }
    
    @Override
    protected float getMinutesHandOriginY(int imageNumber) {
        return 16.5f;
    }

    @Override
    protected float getSecondsHandOriginY(int imageNumber) {
        return 1.0f;
    }

    @Override
    public void setSecondsHandImageNumber(int number, TextureAtlas atlas) {
        // Whatever number is requested, the seconds hand is always set with -1.
        super.setSecondsHandImageNumber(-1, atlas);
    }

    @Override
	public void setSettings(ClockSettings settings) {
	    super.setSettings(settings);
	    // Runs after super.setSettings so the label follows the settings just applied.
	    labelDecor.setText(settings.getLabel());
	}
}
