package com.vm.libgdx.util;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

/**
 * Helpers for placing scene2d images made from atlas regions.
 */
public class Gdx2dUtil {

    /**
     * @return the atlas region of that name as a drawable.
     */
    public static Drawable getDrawable(TextureAtlas atlas, String name) {
        return new TextureRegionDrawable(atlas.findRegion(name));
    }

    /**
     * Shows the named region in the image at its own size, keeping the image's centre.
     */
    public static void setDrawable(Image image, TextureAtlas atlas, String name) {
        float x = image.getX(Align.center);
        float y = image.getY(Align.center);
        image.setDrawable(getDrawable(atlas, name));
        image.setSize(image.getPrefWidth(), image.getPrefHeight());
        centerAt(image, x, y);
    }

    /**
     * Places the actor's centre at (x, y); it scales and turns about that centre.
     */
    public static void centerAt(Actor actor, float x, float y) {
        actor.setOrigin(Align.center);
        actor.setPosition(x, y, Align.center);
    }

    /**
     * Places an actor by coordinates read in an image editor (y down, on art drawn at 1 / scale
     * size): its pivot (originX, originY) in the actor goes to (x, y) in a parent of the given
     * height.
     */
    public static void setEditorOriginPosition(Actor actor, float originX, float originY, float x, float y,
                                               float parentHeight, float scale) {
        actor.setOrigin(originX * scale, actor.getHeight() - originY * scale);
        actor.setPosition(x * scale - actor.getOriginX(), parentHeight - y * scale - actor.getOriginY());
    }
}
