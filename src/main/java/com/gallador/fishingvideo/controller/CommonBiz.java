/*
 * Static helpers that move category data through the app. Updates push a big-category list into
 * the DataHolder singleton and the memory cache, and push detail lists into DataHolder, the disc
 * cache and a last-update time kept by the preference controller. Lookups scan lists by id, and
 * clearAllCache empties the in-memory, data-store and disc layers. getWebPlugInCode turns a
 * VideoInfo into iframe HTML for a web view or marks it with addrType 2. These methods call
 * AppContext.get() and dereference it, so the context must already exist.
 */
package com.gallador.fishingvideo.controller;

import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.api.model.BigVideoCategory;
import com.gallador.fishingvideo.api.model.DetailVideoCategory;
import com.gallador.fishingvideo.api.model.VideoInfo;
import com.gallador.fishingvideo.api.model.X_BigCategoryList;
import com.gallador.fishingvideo.api.model.X_DetailCategoryList;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 业务类集中放这里理解、比较方便
 */
public class CommonBiz {


    /**
     * bigCategoryList and its list must be non-null because DataHolder iterates the list directly;
     * unlike setDataHolderBigCategory this also fills the memory cache, and neither method writes
     * the disc file, which saveBigTypeDiscCache does.
     */
    public  static final void updateBigCategoryData(X_BigCategoryList bigCategoryList){
        // 将对象做成静态以便全局使用
        DataHolder.getInstance().putBigCategoryMap(bigCategoryList);
        // 缓存大分类信息
        AppContext.get().getCacheController().putBigCategoryList(bigCategoryList);


    }

    public static final void setDataHolderBigCategory(X_BigCategoryList bigCategoryList){
        // 将对象做成静态以便全局使用
        DataHolder.getInstance().putBigCategoryMap(bigCategoryList);
    }

    /**
     * 依据ID从大分类信息中，查出对应的分类
     */
    public static final BigVideoCategory getBigCategory(List<BigVideoCategory>bigCategories, String id){
        // Returns the first category whose id equals the given id, or null for a null list or no
        // match; each element's id must be non-null because equals is called on it.
        if (bigCategories != null)
            for (BigVideoCategory ca: bigCategories){
                if (ca.id.equals(id)){
                    return ca;
                }
            }
        return null;
    }

    /**
     * DataHolder is updated before the disc save, so in-memory lookups already see the new lists
     * if saving throws; an empty list is not written to disc, yet the update time is still
     * recorded.
     */
    public static final void updateDetailCategoryData(List<X_DetailCategoryList> detailCategoryLists){

        // 将对象做成静态以便全局使用
        setDataHolderDetailCategory(detailCategoryLists);
        // 缓存小分类信息
        AppContext appContext =  AppContext.get();
        appContext.getCacheController().saveDetailTypeDiscCache(detailCategoryLists);
        appContext.getPreferenceController().saveDetailCategoryListLastUpdateTime();

    }

    /**
     * Rebuilds a ptypeid-to-list map in which a later entry with the same ptypeid wins; a null
     * input leaves DataHolder unchanged, while an empty list clears its detail map.
     */
    public static void setDataHolderDetailCategory(List<X_DetailCategoryList> detailCategoryLists) {
        if (detailCategoryLists != null){
            Map<String, List<DetailVideoCategory>> detailMap =new HashMap<String, List<DetailVideoCategory>>();
            for (X_DetailCategoryList x : detailCategoryLists){
                detailMap.put(x.ptypeid, x.list);
            }
            DataHolder.getInstance().putDetailCategoryMap(detailMap);
        }
    }

    /**
     * Same linear scan as getBigCategory but matched on ptypeid, which must be non-null on every
     * element visited.
     */
    public static final X_DetailCategoryList getDetailCategory(List<X_DetailCategoryList>detailCategoryLists, String id){
        if (detailCategoryLists != null)
            for (X_DetailCategoryList ca: detailCategoryLists){
                if (ca.ptypeid.equals(id)){
                    return ca;
                }
            }
        return null;
    }


    /**
     * 清除cache
     */
    public static void clearAllCache(){
        //清除缓存
        DataHolder.getInstance().clearBigCategoryList();
        DataHolder.getInstance().clearDetailCategoryList();
        // After the DataHolder maps, the persisted album, big-category and recommend entries are
        // deleted from the data store, then the memory cache and finally every disc entry,
        // including both category JSON files.
        AppContext.get().getAppDataStore().delAlbumList();
        AppContext.get().getAppDataStore().delBigCategoryList();
        AppContext.get().getAppDataStore().delRecommendModel();
        AppContext.get().getCacheController().clear();
        AppContext.get().getCacheController().getDiscCache().clear();
    }

    /**
     * 获得webview 插值的HTML代码，格式依据视频来源不同而不同
     */
    public static String getWebPlugInCode(VideoInfo mVideoInfo){



        final StringBuilder sb=new StringBuilder();

        // Only source id 1 always yields HTML, built from videokey; id 2 yields HTML only when
        // videoaddr contains "html5embed.action", and every other id (and 2 without it) sets
        // addrType to 2 and returns "", so callers need to check the result or addrType.
        // mVideoInfo.from must be non-null.
        switch (mVideoInfo.from.id){
            case 1:
                sb.append("<iframe id='videoiframe' height=\"100%\" width=\"100%\" src=\"http://player.youku.com/embed/")
                        .append(mVideoInfo.videokey)
                        .append("\" frameborder=\"0\" allowfullscreen></iframe>");

                break;
            case 2:
                // For example, a videoaddr ending in "html5embed.action?x=1" is placed whole into
                // the iframe src; videoaddr must be non-null here.
                if (mVideoInfo.videoaddr.contains("html5embed.action")){
                    sb.append("<iframe id='videoiframe' height=\"100%\" width=\"100%\" src=\"")
                            .append(mVideoInfo.videoaddr)
                            .append("\" allowtransparency=\"true\" border=\"0\" frameborder=\"0\" marginwidth=\"0\" marginheight=\"0\" scrolling=\"no\" allowfullscreen></iframe>");


                }else{
                    // 原始影片  不支持html插值
                    mVideoInfo.addrType = 2;
                }
                break;
            case 3:
                // 原始影片  不支持html插值
                mVideoInfo.addrType = 2;
                break;
            case 4:
                // 原始影片  不支持html插值
                mVideoInfo.addrType = 2;
                break;
            case 5:
                // 原始影片  不支持html插值
                mVideoInfo.addrType = 2;
                break;
            case 6:
                // 原始影片  不支持html插值
                mVideoInfo.addrType = 2;
                break;
            case 7:
                // 原始影片  不支持html插值
                mVideoInfo.addrType = 2;
                break;
            case 8:
                // 原始影片  不支持html插值
                mVideoInfo.addrType = 2;
                break;
            case 9:
                // 原始影片  不支持html插值
                mVideoInfo.addrType = 2;
                break;
            case 10:
                // 原始影片  不支持html插值
                mVideoInfo.addrType = 2;
                break;
            default:
                // 原始影片  不支持html插值
                mVideoInfo.addrType = 2;
                break;


        }



        return sb.toString();
    }
}
