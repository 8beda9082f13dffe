/*
 * Stores login state, flags, recent search words, the user and ad page data as primitives or JSON,
 * through static accessors over the SharedPreferences file named by the class annotation.
 * saveAdPages writes the ad list together with the time it was saved, and getActiveAdPage reads
 * both back to pick an ad whose window covers now and whose image is already cached. Each of the
 * two recent-word lists keeps the newest entry first and holds at most ten entries. The session id
 * lives in a separate file named "generic", so clearAll leaves it untouched.
 */
package com.pritavel.shop.data.setup;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.model.common.AdPagesModel;
import com.pritavel.shop.api.dto.common.AdPagesDto;
import com.pritavel.shop.util.json.JsonUtils;

import app.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@PrefName("ad_pages_sp")
public class AppPreferences extends PreferencesBase {

    /**
     * Returns the first stored ad, in list order, whose start is before now, whose end is after
     * now and whose image is already cached; returns null when nothing is stored or no ad
     * qualifies.
     */
    public static AdPagesModel getActiveAdPage() {
        List<AdPagesModel> models = null;
        String adPageJsonStr = getPrefs().getString("ad_pages_data", null);
        if (adPageJsonStr != null) {
            models = new Gson().fromJson(adPageJsonStr, new AdPagesTypeToken().getType());
        }

        if (models == null) {
            return null;
        }

        for (int i = 0; i < models.size(); i++) {
            AdPagesModel model = models.get(i);
            // Timestamps are stored in seconds, and multiplying by 1000L in long arithmetic gives
            // milliseconds, e.g. 1500 becomes 1500000.
            long start_time = model.start_timestamp * 1000L;
            long end_time = model.end_timestamp * 1000L;

            // currentTime is reset on every iteration because the server-time substitution below
            // uses each model's own system_timestamp.
            long currentTime = System.currentTimeMillis();
            // if the ad data was saved within the last 10 sec, use server time
            if (Math.abs(getPrefs().getLong("ad_pages_runtime", 0L) - currentTime) <= 10 * 1000L) {
                currentTime = model.system_timestamp * 1000L;
            }

            // Both bounds are strict, so an ad is inactive at exactly its start or end
            // millisecond.
            if (start_time < currentTime && end_time > currentTime) {
                if (model.show_img != null && model.show_img.adPic != null) {
                    // An uncached image makes the loop move on to the next ad rather than return
                    // this one.
                    if (ImageLoader.isCached(model.show_img.adPic)) {
                        return model;
                    }
                }
            }
        }

        return null;
    }

    public static String getLatestLoginAccount() {
        return getPrefs().getString("latest_loginAccount", "");
    }

    public static void setLatestLoginAccount(String latestLoginAccount) {
        edit2().putString("latest_loginAccount", latestLoginAccount).commit();
    }

    public static Integer getIsLogin() {
        return getPrefs().getInt("islogin", 0);
    }

    public static void setIsLogin(Integer islogin) {
        edit2().putInt("islogin", islogin).commit();
    }

    public static boolean isMsgSwitchOn() {
        return getPrefs().getBoolean("msg_switch", true);
    }

    public static void setMsgSwitch(boolean switch_on) {
        edit2().putBoolean("msg_switch", switch_on).commit();
    }

    /**
     * A missing key reads as 0, so the guide is shown until markGuideShown stores 2.
     */
    public static boolean shouldShowGuide() {
        return getPrefs().getInt("guide_version", 0) < 2;
    }

    public static void markGuideShown() {
        edit2().putInt("guide_version", 2).commit();
    }

    /**
     * Falls back to a new empty list when nothing is stored or parsing yields null, but a parsed
     * object whose words field is null still returns null, which the add methods guard against.
     */
    public static ArrayList<String> getOrderHotWords() {
        String hotWordJsonString = getPrefs().getString("orderHotWord", null);
        if (hotWordJsonString != null) {
            HotWordList hotWord = JsonUtils.fromJson2(hotWordJsonString, HotWordList.class);
            if (hotWord != null) {
                return hotWord.words;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Prepends a non-empty word that is not already present, then trims to ten by dropping the
     * last, oldest entry; e.g. with ten stored, adding one gives eleven and the eleventh is
     * removed. A duplicate is ignored, not moved to the front.
     */
    public static void addOrderHotWord(String word) {
        HotWordList hotWord = new HotWordList();
        hotWord.words = getOrderHotWords();
        if (hotWord.words == null) {
            hotWord.words = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(word) && !hotWord.words.contains(word)) {
            hotWord.words.add(0, word);
            if (hotWord.words.size() > 10) {
                hotWord.words.remove(hotWord.words.size() - 1);
            }
            // apply persists asynchronously, whereas the flag setters use commit and block until
            // written.
            edit2().putString("orderHotWord", JsonUtils.toJson2(hotWord)).apply();
        }
    }

    public static ArrayList<String> getHotWords() {
        String hotWordJsonString = getPrefs().getString("hotword", null);
        if (hotWordJsonString != null) {
            HotWordList hotWord = JsonUtils.fromJson2(hotWordJsonString, HotWordList.class);
            if (hotWord != null) {
                return hotWord.words;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Follows the same rules as addOrderHotWord, but on the separate "hotword" key.
     */
    public static void addHotWord(String word) {
        HotWordList hotWord = new HotWordList();
        hotWord.words = getHotWords();
        if (hotWord.words == null) {
            hotWord.words = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(word) && !hotWord.words.contains(word)) {
            hotWord.words.add(0, word);
            if (hotWord.words.size() > 10) {
                hotWord.words.remove(hotWord.words.size() - 1);
            }
            edit2().putString("hotword", JsonUtils.toJson2(hotWord)).apply();
        }
    }

    public static void clearOrderHotWords() {
        // Putting null for a key removes it, so the next read returns an empty list.
        edit2().putString("orderHotWord", null).apply();
    }

    public static void clearHotWords() {
        edit2().putString("hotword", null).apply();
    }

    public static void clearAll() {
        clear2();
    }

    /**
     * Stores only transition_info as JSON, along with the save time in milliseconds that
     * getActiveAdPage compares with the clock to decide whether to use server time.
     */
    public static void saveAdPages(AdPagesDto dto) {
        if (dto != null && dto.content != null && dto.content.transition_info != null) {
            long runtime = System.currentTimeMillis();
            String json = new Gson().toJson(dto.content.transition_info);
            edit2().putString("ad_pages_data", json).putLong("ad_pages_runtime", runtime).commit();
        } else {
            // A missing payload clears only the stored ad data.
            edit2().remove("ad_pages_data").remove("ad_pages_runtime").commit();
        }
    }

    /**
     * Returns null when no user is stored; otherwise it returns whatever the JSON parser yields.
     */
    public static MYUser getUser() {
        String userJsonStr = getPrefs().getString("user", null);
        if (userJsonStr != null) {
            return JsonUtils.fromJson2(userJsonStr, MYUser.class);
        } else {
            return null;
        }
    }

    public static void saveUser(MYUser user) {
        edit2().putString("user", JsonUtils.toJson2(user)).apply();
    }

    public static boolean isAppActivated() {
        return getPrefs().getBoolean("app_activated", false);
    }

    public static void markAppActivated() {
        edit2().putBoolean("app_activated", true).commit();
    }

    /**
     * A missing key reads as 0, so the upgrade is reported as needed until markAddressDbUpgraded
     * stores 1.
     */
    public static boolean needsAddressDbUpgrade() {
        int version = getPrefs().getInt("addressDb_version", 0);
        return version < 1;
    }

    public static void markAddressDbUpgraded() {
        edit2().putInt("addressDb_version", 1).commit();
    }

    /**
     * Reads the "generic" file by name rather than the annotated file, so clearAll does not remove
     * the session id.
     */
    public static String getSessionId() {
        return getSharedPreferences2("generic").getString("session_id", null);
    }

    public static void saveSessionId(String id) {
        getSharedPreferences2("generic").edit().putString("session_id", id).commit();
    }
}
