// Stand-in for Umeng update's UmengUpdateListener (service not rebuilt here).
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
