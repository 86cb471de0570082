/*
 * Keeps app data across sessions in a disk cache, with a small in-memory LRU in front of it. The
 * instance is a lazy singleton built from the application context, and each static accessor
 * fetches it and returns null or false if that fails. The save* methods build a per-item key,
 * often with an id suffix, and hand the value to put, which queues the disk write on one
 * background thread. The typed get* methods read the same key back through getTyped and return
 * null when the stored object has another type.
 */
package com.iflytek.uvoice.helper;

import android.content.Context;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.http.bean.ArticleParamCache;
import com.iflytek.uvoice.http.result.ArticleResult;
import com.iflytek.uvoice.http.result.Article_works_qryResult;
import com.iflytek.uvoice.http.result.Banners_qryResult;
import com.iflytek.uvoice.http.result.Bgmusics_qry_by_categResult;
import com.iflytek.uvoice.http.result.CategoryQryResult;
import com.iflytek.uvoice.http.result.ProgQryResult;
import com.iflytek.uvoice.http.result.PublicAccountGroupResult;
import com.iflytek.uvoice.http.result.SpeakersQryByCategResult;
import com.iflytek.uvoice.http.result.WorksQryByProgResult;
import com.iflytek.uvoice.http.result.WorksQryResult;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;
import com.iflytek.uvoice.http.result.config.App_cfg_sharingResult;
import com.iflytek.uvoice.http.result.config.App_cfg_synth_serverResult;
import com.iflytek.uvoice.http.result.pay.Pay_order_listResult;
import com.iflytek.uvoice.http.result.pay.Recharge_order_listResult;
import com.iflytek.uvoice.http.result.user.Qry_user_works_listResult;
import com.iflytek.uvoice.http.result.user.Recharge_recommend_listResult;
import com.iflytek.uvoice.http.result.user.User_works_qry_singleResult;
import com.iflytek.uvoice.player.PlayState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataCache {
    /**
     * Created at most once through the synchronized init; volatile so other threads see the
     * assigned instance.
     */
    private static volatile DataCache instance;
    /**
     * Disk store named after the package plus ".forever", separate from the one TempCache opens
     * with the bare package name.
     */
    private final DiskCache diskCache;
    /**
     * LruCache with max size 10 and no sizeOf override counts entries, so it holds at most ten
     * values and evicts the least recently used.
     */
    private final LruCache<String, Object> memoryCache;
    /**
     * Keys written with keepInMemory true; getTyped copies a disk hit back into memory only for
     * these keys, and remove never takes keys out of this set.
     */
    private final HashSet<String> persistKeys = new HashSet<>();
    /**
     * Three-thread pool used by execute for arbitrary background work, not for cache writes.
     */
    public ExecutorService executor = Executors.newScheduledThreadPool(3);
    /**
     * Single thread, so queued writes and removes run one at a time in the order they were
     * submitted.
     */
    private final ExecutorService writeExecutor = Executors.newSingleThreadExecutor();

    /**
     * persistKeys starts empty, so nothing is copied back into memory until put is called with
     * keepInMemory true.
     */
    private DataCache(Context context) {
        this.diskCache = DiskCache.open(context, context.getPackageName() + ".forever");
        this.memoryCache = new LruCache<>(10);
    }

    /**
     * Builds the instance from the application context on first use if init was not called, and
     * throws NullPointerException when that context is null; the unsynchronized check is backed by
     * init rechecking under its lock, so only one instance is built.
     */
    public static DataCache getInstance() {
        if (instance == null) {
            Context context = UVoiceApplication.getInstance().getApplicationContext();
            if (context == null) {
                throw new NullPointerException("还没有调用初始化函数,并且无法通过Application初始化");
            }
            init(context);
        }
        return instance;
    }

    /**
     * Uses the same key format as saveSharingConfig, so id 3 reads "sharingconfig_3".
     */
    public static App_cfg_sharingResult getSharingConfig(int id) {
        Object obj = get(String.format("sharingconfig_%s", new Object[]{Integer.valueOf(id)}));
        return (obj == null || !(obj instanceof App_cfg_sharingResult)) ? null : (App_cfg_sharingResult) obj;
    }

    public static Object get(String key) {
        return getTyped(key, null);
    }

    /**
     * Checks memory first; with cls set, a memory entry of a different exact class is evicted
     * (subclasses do not match) and disk is read instead. A disk hit is returned whatever its
     * class, but it is cached in memory only when its key is in persistKeys and its class matches.
     * Returns null if the singleton cannot be obtained or there is no disk cache.
     */
    public static Object getTyped(String key, Class<?> cls) {
        DataCache cache;
        try {
            cache = getInstance();
            if (cache == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Object obj = cache.memoryCache.get(key);
        if (obj != null) {
            if (cls == null) {
                return obj;
            }
            if (obj.getClass() == cls) {
                return obj;
            }
            // Removing the mismatched entry lets a later matching disk hit repopulate it for a
            // persistent key.
            cache.memoryCache.remove(key);
        }
        DiskCache disk = cache.diskCache;
        if (disk == null) {
            return null;
        }
        // Only the disk read is timed, and the duration is logged at warn level on every disk
        // lookup, hit or miss.
        long currentTimeMillis = System.currentTimeMillis();
        Object stored = disk.getAsObject(key);
        // 仅对要求常驻内存的 key 回填内存缓存
        if (cache.persistKeys.contains(key) && stored != null && (cls == null || stored.getClass() == cls)) {
            cache.memoryCache.put(key, stored);
        }
        Log.w("devuser", "加载数据耗时：" + (System.currentTimeMillis() - currentTimeMillis) + ", key = " + key);
        return stored;
    }

    /**
     * Synchronized and idempotent: later calls with another context keep the first instance.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DataCache(context);
        }
    }

    /**
     * Like every save* method here, this skips null input and writes with keepInMemory false, so
     * later reads go to disk unless the key was earlier put with keepInMemory true.
     */
    public static void saveDraft(CreateDraft createDraft) {
        if (createDraft != null) {
            putNoExpiry("create_draft", createDraft, false);
        }
    }

    /**
     * Also skips a list whose accounts field is null.
     */
    public static void saveWxSubscription(PublicAccountList publicAccountList) {
        if (publicAccountList != null && publicAccountList.accounts != null) {
            putNoExpiry("key_subscribe_wxpublicaccount_word", publicAccountList, false);
        }
    }

    public static void saveRecommendArticle(ArticleResult articleResult) {
        if (articleResult != null) {
            putNoExpiry("key_recommend_article_word", articleResult, false);
        }
    }

    /**
     * The id is formatted with %s, so a null id gives the key "key_pubaccount_article_word_null".
     */
    public static void savePubAccountArticle(ArticleResult articleResult, String id) {
        if (articleResult != null) {
            putNoExpiry(String.format("key_pubaccount_article_word_%s", new Object[]{id}), articleResult, false);
        }
    }

    /**
     * Unlike the other savers, this uses a 7-day expiry, which putForDays turns into 604800
     * seconds.
     */
    public static void saveArticleWorks(Article_works_qryResult article_works_qryResult, String id) {
        if (article_works_qryResult != null) {
            putForDays(String.format("articleworks_%s", new Object[]{id}), article_works_qryResult, 7);
        }
    }

    /**
     * Keyed per id, for example "banners_2"; getBanners must pass the same id to find it.
     */
    public static void saveBanners(Banners_qryResult banners_qryResult, int id) {
        if (banners_qryResult != null) {
            putNoExpiry(String.format("banners_%s", new Object[]{Integer.valueOf(id)}), banners_qryResult, false);
        }
    }

    public static void saveBgmusicKuaiting(Bgmusics_qry_by_categResult bgmusics_qry_by_categResult) {
        if (bgmusics_qry_by_categResult != null) {
            putNoExpiry("bgmusic_result_kuaiting", bgmusics_qry_by_categResult, false);
        }
    }

    public static void saveBgmusic(Bgmusics_qry_by_categResult bgmusics_qry_by_categResult, String id) {
        if (bgmusics_qry_by_categResult != null) {
            putNoExpiry(String.format("bgmusic_result_%s", new Object[]{id}), bgmusics_qry_by_categResult, false);
        }
    }

    public static void saveBgmusicCategory(CategoryQryResult categoryQryResult) {
        if (categoryQryResult != null) {
            putNoExpiry("bgmusic_category", categoryQryResult, false);
        }
    }

    public static void savePubAccountGroup(PublicAccountGroupResult publicAccountGroupResult) {
        if (publicAccountGroupResult != null) {
            putNoExpiry("key_pubaccount_group_word", publicAccountGroupResult, false);
        }
    }

    public static void saveVirtualAnchorList(SpeakersQryByCategResult speakersQryByCategResult) {
        if (speakersQryByCategResult != null) {
            putNoExpiry("virtualanchorlist", speakersQryByCategResult, false);
        }
    }

    public static void saveSampleResult(WorksQryByProgResult worksQryByProgResult, String id) {
        if (worksQryByProgResult != null) {
            putNoExpiry(String.format("sample_result_%s", new Object[]{id}), worksQryByProgResult, false);
        }
    }

    public static void saveWorksResult(WorksQryResult worksQryResult, String id) {
        if (worksQryResult != null) {
            putNoExpiry(String.format("works_result_%s", new Object[]{id}), worksQryResult, false);
        }
    }

    public static void saveAppBaseConfig(AppBaseConfigResult appBaseConfigResult) {
        if (appBaseConfigResult != null) {
            putNoExpiry("app_base_config", appBaseConfigResult, false);
        }
    }

    public static void saveSharingConfig(App_cfg_sharingResult app_cfg_sharingResult, int id) {
        if (app_cfg_sharingResult != null) {
            putNoExpiry(String.format("sharingconfig_%s", new Object[]{Integer.valueOf(id)}), app_cfg_sharingResult, false);
        }
    }

    public static void saveAppSynthServer(App_cfg_synth_serverResult app_cfg_synth_serverResult) {
        if (app_cfg_synth_serverResult != null) {
            putNoExpiry("appsynthserver", app_cfg_synth_serverResult, false);
        }
    }

    public static void saveConsumptionOrders(Pay_order_listResult pay_order_listResult, String id) {
        if (pay_order_listResult != null) {
            putNoExpiry(String.format("consumption_orders_%s", new Object[]{id}), pay_order_listResult, false);
        }
    }

    public static void saveRechargeRecordList(Recharge_order_listResult recharge_order_listResult, String id) {
        if (recharge_order_listResult != null) {
            putNoExpiry(String.format("recharge_record_list_%s", new Object[]{id}), recharge_order_listResult, false);
        }
    }

    public static void saveMyWorksResult(Qry_user_works_listResult qry_user_works_listResult, String id) {
        if (qry_user_works_listResult != null) {
            putNoExpiry(String.format("myworks_result_%s", new Object[]{id}), qry_user_works_listResult, false);
        }
    }

    public static void saveRechargeRecommendList(Recharge_recommend_listResult recharge_recommend_listResult, String id) {
        if (recharge_recommend_listResult != null) {
            putNoExpiry(String.format("recharge_recommendlist_%s", new Object[]{id}), recharge_recommend_listResult, false);
        }
    }

    public static void saveUserWorksResult(User_works_qry_singleResult user_works_qry_singleResult, String id) {
        if (user_works_qry_singleResult != null) {
            putNoExpiry(String.format("userworks_result_%s", new Object[]{id}), user_works_qry_singleResult, false);
        }
    }

    /**
     * Stored under one fixed key, so each call replaces the previous play state.
     */
    public static void savePlayerResource(PlayState playState) {
        if (playState != null) {
            putNoExpiry("player_res", playState, false);
        }
    }

    public static void saveArticleParamCache(ArrayList<ArticleParamCache> arrayList) {
        if (arrayList != null) {
            putNoExpiry("articleparamcache", arrayList, false);
        }
    }

    /**
     * Returns true once the task is handed to the three-thread pool; false means the singleton
     * could not be obtained and the task was dropped.
     */
    public static boolean execute(Runnable runnable) {
        DataCache cache;
        try {
            cache = getInstance();
            if (cache == null) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        cache.executor.execute(runnable);
        return true;
    }

    /**
     * Multiplies days by 86400, so 7 days gives 604800 seconds; the value is never kept in memory.
     */
    public static boolean putForDays(String key, Serializable serializable, int days) {
        // 天数换算为秒
        return put(key, serializable, days * 60 * 60 * 24, false);
    }

    /**
     * With keepInMemory true, the value goes into the LRU and its key into persistKeys before the
     * disk write is queued. Returns true when the write is queued, not when it finishes, so an
     * immediate disk read may not see it yet. Returns false when there is no disk cache, even
     * though a memory copy may already have been stored.
     */
    public static boolean put(String key, Serializable serializable, int expireSeconds, boolean keepInMemory) {
        DataCache cache;
        try {
            cache = getInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (cache == null) {
            return false;
        }
        if (keepInMemory) {
            cache.memoryCache.put(key, serializable);
            cache.persistKeys.add(key);
        }
        DiskCache disk = cache.diskCache;
        if (disk == null) {
            return false;
        }
        cache.writeExecutor.execute(new CacheWriteTask(key, serializable, expireSeconds, disk));
        return true;
    }

    /**
     * -1 is passed unchanged to CacheWriteTask as the expiry in seconds.
     */
    public static boolean putNoExpiry(String key, Serializable serializable, boolean keepInMemory) {
        return put(key, serializable, -1, keepInMemory);
    }

    /**
     * Returns null both when the key is absent and when the stored object is not a
     * Banners_qryResult, so callers cannot tell the two cases apart.
     */
    public static Banners_qryResult getBanners(int id) {
        Object obj = get(String.format("banners_%s", new Object[]{Integer.valueOf(id)}));
        return (obj == null || !(obj instanceof Banners_qryResult)) ? null : (Banners_qryResult) obj;
    }

    /**
     * String.format with no arguments returns the constant unchanged; the other no-argument
     * getters that call String.format work the same way.
     */
    public static ProgQryResult getRecommendProg() {
        Object obj = get(String.format("recommend_prog", new Object[0]));
        return (obj == null || !(obj instanceof ProgQryResult)) ? null : (ProgQryResult) obj;
    }

    public static void saveSubscribeArticle(ArticleResult articleResult) {
        if (articleResult != null) {
            putNoExpiry("key_subscribe_article_word", articleResult, false);
        }
    }

    public static void saveRealAnchorList(SpeakersQryByCategResult speakersQryByCategResult) {
        if (speakersQryByCategResult != null) {
            putNoExpiry("realanchorlist", speakersQryByCategResult, false);
        }
    }

    /**
     * Drops the memory copy and deletes from disk at once, then queues a second delete on the
     * write thread so it runs after any write to this key that is already queued; without it, a
     * pending write could restore the entry.
     */
    public static void remove(String key) {
        DataCache cache;
        try {
            cache = getInstance();
            if (cache == null) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        cache.memoryCache.remove(key);
        final DiskCache disk = cache.diskCache;
        if (disk != null) {
            disk.remove(key);
            cache.writeExecutor.execute(new Runnable() {
                public void run() {
                    disk.remove(key);
                }
            });
        }
    }

    public static WorksQryByProgResult getSampleResult(String id) {
        Object obj = get(String.format("sample_result_%s", new Object[]{id}));
        return (obj == null || !(obj instanceof WorksQryByProgResult)) ? null : (WorksQryByProgResult) obj;
    }

    public static AppBaseConfigResult getAppBaseConfig() {
        Object obj = get(String.format("app_base_config", new Object[0]));
        return (obj == null || !(obj instanceof AppBaseConfigResult)) ? null : (AppBaseConfigResult) obj;
    }

    public static SpeakersQryByCategResult getVirtualAnchorList() {
        Object obj = get(String.format("virtualanchorlist", new Object[0]));
        return (obj == null || !(obj instanceof SpeakersQryByCategResult)) ? null : (SpeakersQryByCategResult) obj;
    }

    public static WorksQryResult getWorksResult(String id) {
        Object obj = get(String.format("works_result_%s", new Object[]{id}));
        return (obj == null || !(obj instanceof WorksQryResult)) ? null : (WorksQryResult) obj;
    }

    public static CategoryQryResult getBgmusicCategory() {
        Object obj = get("bgmusic_category");
        return (obj == null || !(obj instanceof CategoryQryResult)) ? null : (CategoryQryResult) obj;
    }

    public static User_works_qry_singleResult getUserWorksResult(String id) {
        Object obj = get(String.format("userworks_result_%s", new Object[]{id}));
        return (obj == null || !(obj instanceof User_works_qry_singleResult)) ? null : (User_works_qry_singleResult) obj;
    }

    public static Bgmusics_qry_by_categResult getBgmusicResult(String id) {
        Object obj = get(String.format("bgmusic_result_%s", new Object[]{id}));
        return (obj == null || !(obj instanceof Bgmusics_qry_by_categResult)) ? null : (Bgmusics_qry_by_categResult) obj;
    }

    public static void removeBgmusicCategory() {
        remove("bgmusic_category");
    }

    public static Bgmusics_qry_by_categResult getBgmusicKuaiting() {
        Object obj = get("bgmusic_result_kuaiting");
        return (obj == null || !(obj instanceof Bgmusics_qry_by_categResult)) ? null : (Bgmusics_qry_by_categResult) obj;
    }

    public static Pay_order_listResult getConsumptionOrders(String id) {
        Object obj = get(String.format("consumption_orders_%s", new Object[]{id}));
        return (obj == null || !(obj instanceof Pay_order_listResult)) ? null : (Pay_order_listResult) obj;
    }

    public static SpeakersQryByCategResult getRealAnchorList() {
        Object obj = get("realanchorlist");
        return (obj == null || !(obj instanceof SpeakersQryByCategResult)) ? null : (SpeakersQryByCategResult) obj;
    }

    public static Qry_user_works_listResult getMyWorksResult(String id) {
        Object obj = get(String.format("myworks_result_%s", new Object[]{id}));
        return (obj == null || !(obj instanceof Qry_user_works_listResult)) ? null : (Qry_user_works_listResult) obj;
    }

    public static CreateDraft getCreateDraft() {
        Object obj = get("create_draft");
        return (obj == null || !(obj instanceof CreateDraft)) ? null : (CreateDraft) obj;
    }

    public static Recharge_order_listResult getRechargeRecordList(String id) {
        Object obj = get(String.format("recharge_record_list_%s", new Object[]{id}));
        return (obj == null || !(obj instanceof Recharge_order_listResult)) ? null : (Recharge_order_listResult) obj;
    }

    public static Recharge_recommend_listResult getRechargeRecommendList(String id) {
        Object obj = get(String.format("recharge_recommendlist_%s", new Object[]{id}));
        return (obj == null || !(obj instanceof Recharge_recommend_listResult)) ? null : (Recharge_recommend_listResult) obj;
    }

    public static void removeCreateDraft() {
        remove("create_draft");
    }

    public static ArticleResult getPubAccountArticle(String id) {
        Object obj = get(String.format("key_pubaccount_article_word_%s", new Object[]{id}));
        return (obj == null || !(obj instanceof ArticleResult)) ? null : (ArticleResult) obj;
    }

    public static App_cfg_synth_serverResult getAppSynthServer() {
        Object obj = get(String.format("appsynthserver", new Object[0]));
        return (obj == null || !(obj instanceof App_cfg_synth_serverResult)) ? null : (App_cfg_synth_serverResult) obj;
    }

    public static ArticleResult getRecommendArticle() {
        Object obj = get(String.format("key_recommend_article_word", new Object[0]));
        return (obj == null || !(obj instanceof ArticleResult)) ? null : (ArticleResult) obj;
    }

    public static Article_works_qryResult getArticleWorks(String id) {
        Object obj = get(String.format("articleworks_%s", new Object[]{id}));
        return (obj == null || !(obj instanceof Article_works_qryResult)) ? null : (Article_works_qryResult) obj;
    }

    public static PublicAccountGroupResult getPubAccountGroup() {
        Object obj = get(String.format("key_pubaccount_group_word", new Object[0]));
        return (obj == null || !(obj instanceof PublicAccountGroupResult)) ? null : (PublicAccountGroupResult) obj;
    }

    public static ArticleResult getSubscribeArticle() {
        Object obj = get(String.format("key_subscribe_article_word", new Object[0]));
        return (obj == null || !(obj instanceof ArticleResult)) ? null : (ArticleResult) obj;
    }

    /**
     * Unlike the other getters, this returns a new empty PublicAccountList instead of null when
     * nothing valid is cached.
     */
    public static PublicAccountList getWxSubscription() {
        Object obj = get(String.format("key_subscribe_wxpublicaccount_word", new Object[0]));
        return (obj == null || !(obj instanceof PublicAccountList)) ? new PublicAccountList() : (PublicAccountList) obj;
    }

    public static PlayState getPlayerResource() {
        Object obj = get(String.format("player_res", new Object[0]));
        return (obj == null || !(obj instanceof PlayState)) ? null : (PlayState) obj;
    }

    /**
     * Any non-null value under this key is cast straight to ArrayList; saveArticleParamCache is
     * the only writer of the key in this class.
     */
    public static ArrayList<ArticleParamCache> getArticleParamCache() {
        Object obj = get(String.format("articleparamcache", new Object[0]));
        if (obj != null) {
            return (ArrayList) obj;
        }
        return null;
    }
}
