/*
 * Keeps one shared instance per id for users and for grass info. cacheData merges new data into
 * the instance already stored for that id with updateWith and returns it, or stores and returns
 * the new object when the id is unseen. Other MYData types pass through uncached, and null data or
 * a null id yields null.
 */
package app.device;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.model.grass.MYGrassInfo;

import java.util.concurrent.ConcurrentHashMap;

public class DataCache {
    public static final int DEFAULT_FLAG = 0;
    private static ConcurrentHashMap<String, MYUser> userCache = new ConcurrentHashMap<String, MYUser>();
    private static ConcurrentHashMap<String, MYGrassInfo> grassCache = new ConcurrentHashMap<String, MYGrassInfo>();

    public static <T extends MYData> T cacheData(T data) {
        if (data == null || data.getId() == null) {
            return null;
        }
        ConcurrentHashMap<String, T> cache = null;
        if (data instanceof MYUser) {
            cache = (ConcurrentHashMap<String, T>) userCache;
        } else if (data instanceof MYGrassInfo) {
            cache = (ConcurrentHashMap<String, T>) grassCache;
        }

        if (null == cache) {
            return data;
        }

        T target = cache.get(data.getId());
        if (null == target) {
            cache.put(data.getId(), data);
            return data;
        } else {
            // Callers should use the returned object, since it may be the older cached instance
            // rather than the argument.
            target.updateWith(data);
        }
        return target;
    }

    public static void clearAll() {
        userCache.clear();
        grassCache.clear();
    }

    public static MYGrassInfo getGrassInfo(String id){
        return grassCache.get(id);
    }
}
