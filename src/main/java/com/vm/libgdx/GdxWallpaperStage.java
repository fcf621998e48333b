package com.vm.libgdx;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * The stage a wallpaper draws, on the wallpaper's viewport.
 */
public class GdxWallpaperStage extends Stage {

    public GdxWallpaperStage(Viewport viewport) {
        super(viewport);
    }
}
