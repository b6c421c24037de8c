/*
 * Abstract base for list adapters that hold rows as maps. Subclasses supply the data methods, the
 * bitmaps and the layout update. The base class keeps the row layout resource, an ImageFetcher and
 * cache parameters, and a title. The layout can be picked by the current day or night theme
 * through SettingUtil.
 */
package com.jaltero.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.BaseAdapter;

import com.jaltero.function.ChangeFont;
import com.jaltero.image.ImageCache;
import com.jaltero.image.ImageFetcher;
import com.jaltero.setting.SettingUtil;

import java.util.List;
import java.util.Map;

public abstract class ListBaseAdapter extends BaseAdapter
{
	protected ImageCache.ImageCacheParams cacheParams ;
        protected Context context;
        protected ImageFetcher imageFetcher;
        protected int resId;
        
        boolean isTextMode = false;
        String title = null;
        
        /**
         * The subclass must set context before calling this method, because the theme lookup reads
         * it.
         */
        public void setDefaultLayout(int resId_d,int resId_n){
        	// 主题为 1 时使用 resId_d，否则使用 resId_n
        	if(SettingUtil.getcurrentTheme(context) == SettingUtil.DAYMODE){
        		resId = resId_d;
        	}else{
        		resId = resId_n;
        	}
        }
        /**
         * Sets the layout directly and skips the theme check.
         */
        public void setLayout(int resId){
        	this.resId = resId;
        }
    	/**
    	 * Does nothing here; subclasses that react to font changes override it.
    	 */
    	public void setChangeFont(ChangeFont changeFont){
    		
    	}
    	public void setTitle(String title) {
			this.title = title;
		}
        /**
         * setNewItems is the replacing call and addNewItems the appending one; both are left to
         * the subclass.
         */
        public abstract void setNewItems(List<Map<String, Object>> newItems);
        public abstract void addNewItems(List<Map<String, Object>> newItems);
        public abstract List<Map<String, Object>> getList();
        public abstract void updateLayout();
        public abstract List<Bitmap> getBitmaps();
		public abstract Bitmap getDefaultBitmap();
}
