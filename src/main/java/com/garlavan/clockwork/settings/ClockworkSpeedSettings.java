/*
 * Holds five float speed multipliers and maps each to a JSON key through the Settings base class.
 * Values are read in onValuesHolderAssigned, defaulting to 1 when a key is missing, and written
 * back in refreshJson. The getters and setters only touch the fields, so JSON matches them only
 * after refreshJson runs.
 */
package com.garlavan.clockwork.settings;

import com.vm.json.JsonValuesHolderFactory;
import com.vm.settings.Settings;

public class ClockworkSpeedSettings extends Settings {

    private static final String LU_GROUP = "lu_group";
    private static final String RD_GROUP = "rd_group";
    private static final String RU_GROUP = "ru_group";
    private static final String LD_GROUP = "ld_group";
    private static final String BIG_GEAR = "big_gear";

    private float luGroupSpeed;
    private float rdGroupSpeed;
    private float ruGroupSpeed;
    private float ldGroupSpeed;
    private float bigGearSpeed;

    /**
     * With no JSON given, every speed starts at 1.
     */
    public ClockworkSpeedSettings(JsonValuesHolderFactory jsonValuesHolderFactory) {
        super(jsonValuesHolderFactory);
        luGroupSpeed = rdGroupSpeed = ruGroupSpeed = ldGroupSpeed = bigGearSpeed = 1;
    }

    /**
     * This constructor does not set the fields itself. They get values only when
     * onValuesHolderAssigned runs.
     */
    public ClockworkSpeedSettings(JsonValuesHolderFactory jsonValuesHolderFactory, String jsonStr) {
        super(jsonValuesHolderFactory, jsonStr);
    }

    @Override
    protected void onValuesHolderAssigned() {
        super.onValuesHolderAssigned();
        luGroupSpeed = (float) getDoubleValue(LU_GROUP, 1);
        rdGroupSpeed = (float) getDoubleValue(RD_GROUP, 1);
        ruGroupSpeed = (float) getDoubleValue(RU_GROUP, 1);
        ldGroupSpeed = (float) getDoubleValue(LD_GROUP, 1);
        bigGearSpeed = (float) getDoubleValue(BIG_GEAR, 1);
    }

    @Override
    protected void refreshJson() {
        super.refreshJson();
        setDoubleValue(LU_GROUP, luGroupSpeed);
        setDoubleValue(RD_GROUP, rdGroupSpeed);
        setDoubleValue(RU_GROUP, ruGroupSpeed);
        setDoubleValue(LD_GROUP, ldGroupSpeed);
        setDoubleValue(BIG_GEAR, bigGearSpeed);
    }

    public float getLuGroupSpeed() {
        return luGroupSpeed;
    }

    public void setLuGroupSpeed(float luGroupSpeed) {
        this.luGroupSpeed = luGroupSpeed;
    }

    public float getRdGroupSpeed() {
        return rdGroupSpeed;
    }

    public void setRdGroupSpeed(float rdGroupSpeed) {
        this.rdGroupSpeed = rdGroupSpeed;
    }

    public float getRuGroupSpeed() {
        return ruGroupSpeed;
    }

    public void setRuGroupSpeed(float ruGroupSpeed) {
        this.ruGroupSpeed = ruGroupSpeed;
    }

    public float getLdGroupSpeed() {
        return ldGroupSpeed;
    }

    public void setLdGroupSpeed(float ldGroupSpeed) {
        this.ldGroupSpeed = ldGroupSpeed;
    }

    public float getBigGearSpeed() {
        return bigGearSpeed;
    }

    public void setBigGearSpeed(float bigGearSpeed) {
        this.bigGearSpeed = bigGearSpeed;
    }
}
