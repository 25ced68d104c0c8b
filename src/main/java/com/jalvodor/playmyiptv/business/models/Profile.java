/*
 * Plain mutable record of one profile, with public fields and no behavior; EditProfileActivity
 * copies these fields into the edit form, turning Type and HttpMethodType into spinner positions.
 */
package com.jalvodor.playmyiptv.business.models;

import com.jalvodor.playmyiptv.business.models.enums.ProfileType;

import entities.CategoryGroup;

import app.http.HttpMethod;

import java.util.ArrayList;

public class Profile {
    public String Name;
    public String Url;
    public String Mac;
    public ArrayList<CategoryGroup> GroupList;
    public ProfileType Type;
    public String FilePath;
    public String FileName;
    public String ExpirationDate;
    public HttpMethod HttpMethodType;
    public boolean IsEnabledParentalControl;
    public long Position;
    public String User;
    public String Pass;
    public int Color;
    public long Id;
}
