/*
 * Holds process-wide runtime flags and one timestamp in a single lazily created instance reached
 * through getInstance(). Nothing here is persisted, so every value returns to its initial state
 * when the process restarts. Each field is volatile, so a write on one thread is seen by reads on
 * others, but a read followed by a set is not atomic.
 */
package com.gallador.fishingvideo.controller;

@SuppressWarnings("UnusedDeclaration")
public final class StateMachine {

    /**
     * Starts true while the other flags start false, so a fresh process reports a cold start with
     * nothing else done yet.
     */
    private volatile boolean mColdStart = true;
    /**
     * Zero until setColumnsUpdatedTime is called; the caller decides what the value measures.
     */
    private volatile long mColumnsUpdatedTime = 0;
    private volatile boolean mCurrentDataExpired = false;
    private volatile boolean mHomeExists = false;
    private volatile boolean mHomeVisible = false;
    private volatile boolean mInitComplete = false;
    private volatile boolean mLikeDataChanged = false;
    private final Object mLock = new Object();
    private volatile boolean mOfflineAlarmSet = false;
    private volatile boolean mReadMarkBackedUp = false;
    private volatile boolean mReadMarkLoaded = false;

    /**
     * Private, so getInstance() is the only way to obtain the instance.
     */
    private StateMachine() {
    }

    public static StateMachine getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public long getColumnsUpdatedTime() {
        return mColumnsUpdatedTime;
    }

    public boolean isColdStart() {
        return mColdStart;
    }

    public boolean isCurrentDataExpired() {
        return mCurrentDataExpired;
    }

    public boolean isHomeExists() {
        return mHomeExists;
    }

    public boolean isHomeVisible() {
        return mHomeVisible;
    }

    public boolean isInitComplete() {
        return mInitComplete;
    }

    public boolean isLikeDataChanged() {
        return mLikeDataChanged;
    }

    public boolean isOfflineAlarmSet() {
        return mOfflineAlarmSet;
    }

    public boolean isReadMarkBackedUp() {
        return mReadMarkBackedUp;
    }

    public boolean isReadMarkLoaded() {
        return mReadMarkLoaded;
    }

    public void setColdStart(boolean coldStart) {
        this.mColdStart = coldStart;
    }

    public void setColumnsUpdatedTime(long columnsUpdatedTime) {
        this.mColumnsUpdatedTime = columnsUpdatedTime;
    }

    public void setCurrentDataExpired(boolean currentDataExpired) {
        this.mCurrentDataExpired = currentDataExpired;
    }

    public void setHomeExists(boolean homeExists) {
        this.mHomeExists = homeExists;
    }

    public void setHomeVisible(boolean homeVisible) {
        this.mHomeVisible = homeVisible;
    }

    public void setInitComplete(boolean initComplete) {
        this.mInitComplete = initComplete;
    }

    public void setLikeDataChanged(boolean likeDataChanged) {
        this.mLikeDataChanged = likeDataChanged;
    }

    public void setOfflineAlarmSet(boolean offlineAlarmSet) {
        this.mOfflineAlarmSet = offlineAlarmSet;
    }

    public void setReadMarkBackedUp(boolean readMarkBackedUp) {
        this.mReadMarkBackedUp = readMarkBackedUp;
    }

    public void setReadMarkLoaded(boolean readMarkLoaded) {
        this.mReadMarkLoaded = readMarkLoaded;
    }

    /**
     * The JVM creates INSTANCE when this holder class is first initialized, on the first
     * getInstance() call. Class initialization runs once even across threads, so no locking is
     * needed.
     */
    static class SingletonHolder {
        public static final StateMachine INSTANCE = new StateMachine();
    }
}
