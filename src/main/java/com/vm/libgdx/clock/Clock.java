package com.vm.libgdx.clock;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.vm.clock.ClockSettings;
import com.vm.libgdx.GdxWallpaperStage;

import java.util.Calendar;

/**
 * A clock face with hour, minute and second hands showing the current time of its settings' time
 * zone. Images come from the atlas regions "clock_face", "clock_hours", "clock_minutes" and
 * "clock_seconds"; an image number is the region's index (-1: the region without one). The hands
 * turn about their origins, placed at the face's centre.
 */
public class Clock extends Group {

    private final Image face = new Image();
    private final Image hoursHand = new Image();
    private final Image minutesHand = new Image();
    private final Image secondsHand = new Image();
    private final Calendar calendar = Calendar.getInstance();

    /**
     * @param stage the stage the clock is made for.
     */
    public Clock(TextureAtlas atlas, GdxWallpaperStage stage) {
        face.setName("face");
        hoursHand.setName("hours");
        minutesHand.setName("minutes");
        secondsHand.setName("seconds");
        addActor(face);
        addActor(hoursHand);
        addActor(minutesHand);
        addActor(secondsHand);
        setFaceImageNumber(1, atlas);
        setHoursHandImageNumber(1, atlas);
        setMinutesHandImageNumber(1, atlas);
        setSecondsHandImageNumber(1, atlas);
        showTime();
    }

    /**
     * Shows the settings' time zone and visibility.
     */
    public void setSettings(ClockSettings settings) {
        calendar.setTimeZone(settings.getTimeZoneInfo().getTimeZone());
        setVisible(settings.isVisible());
        showTime();
    }

    /**
     * Sets the face image; the clock takes its size.
     */
    public void setFaceImageNumber(int number, TextureAtlas atlas) {
        setImage(face, atlas, "clock_face", number);
        setSize(face.getWidth(), face.getHeight());
    }

    public void setHoursHandImageNumber(int number, TextureAtlas atlas) {
        setHand(hoursHand, atlas, "clock_hours", number, getHoursHandOriginY(number));
    }

    public void setMinutesHandImageNumber(int number, TextureAtlas atlas) {
        setHand(minutesHand, atlas, "clock_minutes", number, getMinutesHandOriginY(number));
    }

    public void setSecondsHandImageNumber(int number, TextureAtlas atlas) {
        setHand(secondsHand, atlas, "clock_seconds", number, getSecondsHandOriginY(number));
    }

    /**
     * @return the height above the hand image's bottom that it turns about.
     */
    protected float getHoursHandOriginY(int imageNumber) {
        return 0;
    }

    protected float getMinutesHandOriginY(int imageNumber) {
        return 0;
    }

    protected float getSecondsHandOriginY(int imageNumber) {
        return 0;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        showTime();
    }

    private void setImage(Image image, TextureAtlas atlas, String name, int number) {
        image.setDrawable(new TextureRegionDrawable(atlas.findRegion(name, number)));
        image.setSize(image.getPrefWidth(), image.getPrefHeight());
    }

    private void setHand(Image hand, TextureAtlas atlas, String name, int number, float originY) {
        setImage(hand, atlas, name, number);
        hand.setOrigin(hand.getWidth() / 2, originY);
        hand.setPosition(getWidth() / 2 - hand.getOriginX(), getHeight() / 2 - originY);
    }

    /**
     * Turns the hands clockwise from twelve o'clock.
     */
    private void showTime() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        float seconds = calendar.get(Calendar.SECOND) + calendar.get(Calendar.MILLISECOND) / 1000f;
        float minutes = calendar.get(Calendar.MINUTE) + seconds / 60;
        float hours = calendar.get(Calendar.HOUR) + minutes / 60;
        hoursHand.setRotation(-hours * 30);
        minutesHand.setRotation(-minutes * 6);
        secondsHand.setRotation(-seconds * 6);
    }
}
