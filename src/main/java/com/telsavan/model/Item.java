/*
 * Plain data holder for one place result, with public mutable fields and no logic; the double
 * fields read 0.0 and the strings null until assigned.
 */
package com.telsavan.model;

public class Item {
    public String id;
    public String title;
    public String phone;
    public String category;
    public String address;
    public String newAddress;
    public double latitude;
    public double longitude;
    public String imageUrl;
    public String zipcode;
    public String addressBCode;
    public double distance;
    public String placeUrl;
    public String direction;
}
