/*
 * Holds short-lived data in a disk cache named after the package, separate from DataCache's store.
 * init must run first: it also initializes DataCache and clears this cache on every call. Writes
 * run as CacheWriteTask jobs on one background thread, reads go straight to disk, and the
 * accessors return null or false instead of throwing when init has not run.
 */
package com.iflytek.uvoice.helper;

import android.content.Context;

import com.iflytek.musicplayer.AudioSegment;
import com.iflytek.uvoice.http.result.SpeakerWorksQryResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TempCache{
	private static TempCache instance;
	private ExecutorService executor;
	
	private final DiskCache cache;
	
	private TempCache(Context context){
		cache = DiskCache.open(context, context.getPackageName());
	}
	
	
	public final static Object get(String key) {
		TempCache c;
		try {
			c = getInstance();
			if (c == null) {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		DiskCache diskCache = c.getCache();
		if (diskCache != null) {
			return diskCache.getAsObject(key);
		}
		return null;
	}
	
	/**
	 * Does nothing before init.
	 */
	public final static void clear(){
		if(instance != null){
			instance.cache.clear();
		}
	}
	
	public final static void init(Context context) {
		if(instance == null){
			DataCache.init(context);
			instance = new TempCache(context);
			instance.executor = Executors.newSingleThreadExecutor();
		}
		// Runs on every init call, including the first, so each init starts with an empty cache.
		clear();
	}
	
	public static void saveSpeakerWorks(SpeakerWorksQryResult speakerWorksQryResult, String id) {
        if (speakerWorksQryResult != null) {
            put(String.format("speakerworks_%s", new Object[]{id}), speakerWorksQryResult);
        }
    }
	
	public static void saveLrc(ArrayList<AudioSegment> res, String id) {
        if (res != null) {
            put(String.format("createlrc_%s", new Object[]{id}), res);
        }
    }
	
	/**
	 * Passes -1 as the expiry in seconds to CacheWriteTask.
	 */
	public final static boolean put(String key, Serializable value) {
		return putWithExpiry(key, value, -1);
	}
	
	public final static boolean putWithExpiry(String key, Serializable value, int expireSeconds) {
		TempCache c;
		try {
			c = getInstance();
			if (c == null) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		DiskCache diskCache = c.getCache();
		if (diskCache != null) {
			CacheWriteTask writeTask = new CacheWriteTask(key, value, expireSeconds, diskCache);
			// Returns true once the write is queued, so a get issued right after may not find the
			// value yet.
			c.executor.execute(writeTask);
			
			return true;
		}
		return false;
	}
	
	public static SpeakerWorksQryResult getSpeakerWorks(String id) {
        Object obj = get(String.format("speakerworks_%s", new Object[]{id}));
        return (obj == null || !(obj instanceof SpeakerWorksQryResult)) ? null : (SpeakerWorksQryResult) obj;
    }
	
	/**
	 * Throws NullPointerException before init; the public accessors catch it.
	 */
	private final static TempCache getInstance() {
		if(instance == null){
			throw new NullPointerException("还没有调用初始化函数");
		}
		return instance;
	}
	
	/**
	 * Casts any non-null value to ArrayList without a type check.
	 */
	public static ArrayList<AudioSegment> getLrc(String id) {
        Object obj = get(String.format("createlrc_%s", new Object[]{id}));
        if (obj != null) {
            return (ArrayList) obj;
        }
        return null;
    }
	
	public DiskCache getCache() {
		return cache;
	}
}
