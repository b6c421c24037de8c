/*
 * Comment record that Android can pass between components as a Parcelable. It has ten string
 * fields: id, content, author id, nickname and logo, latitude and longitude, creation time, praise
 * and location name. writeToParcel and CREATOR must use the same field order, because a Parcel is
 * read back in the order it was written.
 */
package com.jaltero.ui.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsComment implements Parcelable {
	 String _id;
	 String _content;
	 String _user_id;
	 String _user_nickname;
	 String _latitude;
	 String _longitude;
	 String _user_logo;
	 String _create_time;
	 String _praise;
	 String _user_locationname;
	
	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String get_content() {
		return _content;
	}

	public void set_content(String _content) {
		this._content = _content;
	}

	public String get_user_id() {
		return _user_id;
	}

	public void set_user_id(String _user_id) {
		this._user_id = _user_id;
	}

	public String get_user_nickname() {
		return _user_nickname;
	}

	public void set_user_nickname(String _user_nickname) {
		this._user_nickname = _user_nickname;
	}

	public String get_latitude() {
		return _latitude;
	}

	public void set_latitude(String _latitude) {
		this._latitude = _latitude;
	}

	public String get_longitude() {
		return _longitude;
	}

	public void set_longitude(String _longitude) {
		this._longitude = _longitude;
	}

	public String get_user_logo() {
		return _user_logo;
	}

	public void set_user_logo(String _user_logo) {
		this._user_logo = _user_logo;
	}

	public String get_create_time() {
		return _create_time;
	}

	public void set_create_time(String _create_time) {
		this._create_time = _create_time;
	}

	public String get_praise() {
		return _praise;
	}

	public void set_praise(String _praise) {
		this._praise = _praise;
	}

	public String get_user_locationname() {
		return _user_locationname;
	}

	public void set_user_locationname(String _user_locationname) {
		this._user_locationname = _user_locationname;
	}

	/**
	 * Fills only four fields, and user id comes before content here even though the fields are
	 * declared the other way round.
	 */
	public NewsComment(String user_id,String content,String create_time,String praise){
		this._user_id = user_id;
		this._content = content;
		this._create_time = create_time;
		this._praise = praise;
	}
	
	public NewsComment(){
		
	}



	/**
	 * Reads the same _id field as get_id; both accessor pairs share it.
	 */
	public String getId(){
		return _id;
	}
	public void setId(String newsID){
		this._id = newsID;
	}
	/**
	 * Returns 0 because no file descriptors are among the contents.
	 */
	public int describeContents() {
		return 0;
	}
	/**
	 * Writes the fields in a fixed order. A new field must go at the same position here and in
	 * createFromParcel, or every later field is read back shifted. Null strings are written and
	 * come back as null.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(_id);
		dest.writeString(_content);
		dest.writeString(_user_id);
		dest.writeString(_user_nickname);
		dest.writeString(_latitude);
		dest.writeString(_longitude);
		dest.writeString(_user_logo);
		dest.writeString(_create_time);
		dest.writeString(_praise);
		dest.writeString(_user_locationname);
	}
	
	public static final Parcelable.Creator<NewsComment> CREATOR = new Parcelable.Creator<NewsComment>() { 
        @Override  
        public NewsComment createFromParcel(Parcel source) {  
        	// Builds an empty instance, then sets the fields directly in exactly the order
        	// writeToParcel wrote them.
        	NewsComment comment = new NewsComment();  
        	comment._id  = source.readString();  
        	comment._content = source.readString();  
        	comment._user_id = source.readString();  
        	comment._user_nickname = source.readString();  
        	comment._latitude = source.readString();  
        	comment._longitude = source.readString(); 
        	comment._user_logo = source.readString(); 
        	comment._create_time = source.readString(); 
        	comment._praise = source.readString(); 
        	comment._user_locationname = source.readString(); 
            return comment;  
        }

        @Override  
        public NewsComment[] newArray(int size) {  
            // Required by Parcelable.Creator for typed arrays; every slot starts as null.
            return new NewsComment[size];  
        }
    };
    
    
	/**
	 * Static accessor that returns the same CREATOR instance.
	 */
	public static Creator<NewsComment> getCreator(){
		return CREATOR;
	}
}
