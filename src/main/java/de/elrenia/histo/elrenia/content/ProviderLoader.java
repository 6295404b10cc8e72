/*
 * Base for the content loaders: a subclass supplies loadInBackground, and this class keeps the
 * last result, delivers it again on restart and frees replaced results through release. When
 * followsChanges is true, onStartLoading registers a ForceLoadContentObserver on the whole
 * provider URI tree, so any change starts a new load while started, or is noted for the next
 * start; onReset unregisters it.
 */
package de.elrenia.histo.elrenia.content;

import android.content.AsyncTaskLoader;
import android.content.Context;

/**
 * Loads stored data in the background and keeps the result. It loads again whenever the
 * provider's data change, unless followsChanges says otherwise.
 */
public abstract class ProviderLoader<T> extends AsyncTaskLoader<T> {

    private ForceLoadContentObserver mObserver;
    private T mData;
    /**
     * Tracks whether a result arrived apart from mData, because null is a valid result, as when
     * MatchLoader finds no match.
     */
    private boolean mLoaded;

    public ProviderLoader(Context context) {
        super(context);
    }

    protected boolean followsChanges() {
        return true;
    }

    /**
     * Frees a result that is replaced, cancelled or reset.
     */
    protected void release(T data) {
    }

    @Override
    public void deliverResult(T data) {
        // A result that arrives after reset has no one to use it, so it is freed at once.
        if (isReset()) {
            release(data);
            return;
        }
        T old = mData;
        mData = data;
        mLoaded = true;
        if (isStarted()) {
            super.deliverResult(data);
        }
        // The old result is freed only after the new one went out, and not when the same object
        // comes back, as it does when onStartLoading delivers mData again.
        if (old != null && old != data) {
            release(old);
        }
    }

    @Override
    public void onCanceled(T data) {
        release(data);
    }

    @Override
    protected void onStartLoading() {
        if (mObserver == null && followsChanges()) {
            mObserver = new ForceLoadContentObserver();
            getContext().getContentResolver().registerContentObserver(ElreniaContentProvider.CONTENT_URI, true, mObserver);
        }
        if (mLoaded) {
            deliverResult(mData);
        }
        // takeContentChanged reports a change seen while stopped, so data that changed meanwhile
        // are reloaded after the kept copy is shown.
        if (takeContentChanged() || !mLoaded) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        if (mData != null) {
            release(mData);
        }
        mData = null;
        mLoaded = false;
        if (mObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }
}
