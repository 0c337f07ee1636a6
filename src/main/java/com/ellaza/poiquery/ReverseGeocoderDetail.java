/*
 * Holds one reverse geocoding result as public fields; ReverseGeocoder.getResult returns objects
 * of this type from native code. The only constructor is private and takes flat ints and strings,
 * and it builds Point objects from the coordinate pairs. toPoiFavorite flattens the fields back in
 * the same order so native code can build a PoiFavorite.
 */
package com.ellaza.poiquery;

import android.graphics.Point;

import com.ellaza.mapdal.PoiFavorite;

public class ReverseGeocoderDetail {
    /** 点 **/
    public Point pos;
    /** pos到poi点的直线距离(米) **/
    public int distance;
    /** pos到Road的道路距离(米) **/
    public int roadDistance;
    /** naviPos **/
    public Point naviPos;
    /** poi类型 **/
    public int type;
    /** 省 **/
    public String province;
    /** 市 **/
    public String city;
    /** 区 **/
    public String area;
    /** poi类型名称如：餐厅 **/
    public String typeName;
    /** 方 **/
    public String poiDirection;
    /** 距离 **/
    public String poiArea;
    /** 城市名称 **/
    public String poiCity;
    /** POI名称 **/
    public String poiName;
    /** POI 地址 **/
    public String poiAddress;
    /** 道路名称 **/
    public String roadName;
    /** pos相对于Road的点 方向 **/
    public String roadDirection;
    /** Roa 等级 **/
    public String roadLevel;

    private native static PoiFavorite nativeToPoiFavorite(int xPos, int yPos, int distance, int roadDistance, int xNaviPos, int yNaviPos, int type,
            String province, String city, String area, String typeName,
            String poiDirection, String poiArea, String poiCity, String poiName, String poiAddress,
            String roadName, String roadDirection, String roadLevel);

    /**
     * Each coordinate arrives as a separate x and y and becomes a new Point. For example, xPos 5
     * and yPos 7 give pos (5, 7). All strings are stored as passed.
     */
    private ReverseGeocoderDetail(int xPos, int yPos, int distance, int roadDistance, int xNaviPos, int yNaviPos, int type,
            String province, String city, String area, String typeName,
            String poiDirection, String poiArea, String poiCity, String poiName, String poiAddress,
            String roadName, String roadDirection, String roadLevel) {
        this.pos = new Point(xPos, yPos);
        this.distance = distance;
        this.roadDistance = roadDistance;
        this.naviPos = new Point(xNaviPos, yNaviPos);
        this.type = type;
        this.province = province;
        this.city = city;
        this.area = area;
        this.typeName = typeName;
        this.poiDirection = poiDirection;
        this.poiArea = poiArea;
        this.poiCity = poiCity;
        this.poiName = poiName;
        this.poiAddress = poiAddress;
        this.roadName = roadName;
        this.roadDirection = roadDirection;
        this.roadLevel = roadLevel;
    }

    /**
     * Reads pos.x, pos.y, naviPos.x and naviPos.y. Because these fields are public and can be
     * reassigned, setting either Point to null makes this call throw NullPointerException.
     */
    public PoiFavorite toPoiFavorite() {
        return nativeToPoiFavorite(pos.x, pos.y, distance, roadDistance, naviPos.x, naviPos.y, type, province, city, area, typeName,
                poiDirection, poiArea, poiCity, poiName, poiAddress, roadName, roadDirection, roadLevel);
    }

    /**
     * StringBuilder.append writes null fields as "null", and Points print through Point.toString.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ReverseGeocoderDetail [pos=");
        builder.append(pos);
        builder.append(", distance=");
        builder.append(distance);
        builder.append(", roadDistance=");
        builder.append(roadDistance);
        builder.append(", naviPos=");
        builder.append(naviPos);
        builder.append(", type=");
        builder.append(type);
        builder.append(", province=");
        builder.append(province);
        builder.append(", city=");
        builder.append(city);
        builder.append(", area=");
        builder.append(area);
        builder.append(", typeName=");
        builder.append(typeName);
        builder.append(", poiDirection=");
        builder.append(poiDirection);
        builder.append(", poiArea=");
        builder.append(poiArea);
        builder.append(", poiCity=");
        builder.append(poiCity);
        builder.append(", poiName=");
        builder.append(poiName);
        builder.append(", poiAddress=");
        builder.append(poiAddress);
        builder.append(", roadName=");
        builder.append(roadName);
        builder.append(", roadDirection=");
        builder.append(roadDirection);
        builder.append(", roadLevel=");
        builder.append(roadLevel);
        builder.append("]");
        return builder.toString();
    }

}
