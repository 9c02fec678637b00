/*
 * A base fragment that shows one native ad in a container its subclass supplies through
 * bindAdContainer, once the fragment is visible to the user. Load requests from all fragments go
 * into one static queue that is drained on the main looper, with at least two seconds between
 * loads. It subscribes to the same EventBus events as BaseAdActivity and shares its
 * lastActivityName, so a full-screen video started here ends with onAdDismissed on this fragment.
 */
package com.pelleno.adde.ad;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelleno.adde.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAdFragment extends BaseFragment {
    /**
     * Shared by every fragment; each queued task keeps a reference to its fragment until it runs.
     */
    private static List<Runnable> adQueue = new ArrayList<>();
    private static boolean queueBusy;
    private static Handler queueHandler;
    private boolean dialogPending = false;
    private ViewGroup adContainer;
    /**
     * Set when a load starts and never reset, so each fragment instance requests at most one
     * native ad.
     */
    private boolean adShown = false;

    /**
     * Adding and then draining means a task runs at once when the queue is idle, and otherwise
     * waits for the timer.
     */
    private static void enqueueAd(Runnable task) {
        synchronized (adQueue) {
            adQueue.add(task);
        }

        drainAdQueue();
    }

    private void onVisibleShowAd() {
        this.showNativeAd();
    }

    private void onLayoutShowAd() {
        this.showNativeAd();
    }

    private void showNativeAd() {
        // Everything is checked again when the task runs, because a queued task can run seconds
        // after it was added.
        if (!this.adShown) {
            if (this.adContainer != null) {
                if (AdConfig.adStrategy != 0 && (!AdConfig.isHuawei() || AdConfig.adStrategy != 4)) {
                    if (!AdConfig.adsBlocked) {
                        this.adShown = true;
                        AdManager manager = AdManager.getInstance();
                        manager.setActivity(this.requireActivity());
                        manager.loadNativeAd(this.adContainer);
                    }
                }
            }
        }
    }

    // Runs queued ad loads one at a time, at least two seconds apart.
    private static void drainAdQueue() {
        synchronized (adQueue) {
            if (!queueBusy && !adQueue.isEmpty()) {
                queueBusy = true;
                Runnable task = adQueue.remove(0);
                // The task runs inside the lock, on the thread that called enqueueAd or on the
                // handler. queueBusy stays true for 2000 ms afterwards, so three tasks queued
                // together run at 0, 2000 and 4000 ms.
                task.run();
                queueHandler.postDelayed(() -> {
                    synchronized (adQueue) {
                        queueBusy = false;
                    }
                    drainAdQueue();
                }, 2000L);
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void adClose(AdCloseEvent event) {
        if (this.getClass().getName().equals(BaseAdActivity.lastActivityName)) {
            BaseAdActivity.lastActivityName = null;
            this.onAdDismissed();
        }

    }

    @org.greenrobot.eventbus.Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void adDialogClose(AdDialogCloseEvent event) {
        if (this.dialogPending) {
            this.dialogPending = false;
        }

    }

    protected void onAdDismissed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // A load still queued for this fragment then finds no container and does nothing.
        this.adContainer = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This and bindAdContainer can both queue a task for the same fragment before either runs;
        // the adShown check in showNativeAd stops the second task from loading again.
        if (isVisibleToUser && !this.adShown && this.adContainer != null) {
            enqueueAd(() -> onVisibleShowAd());
        }

    }

    protected void bindAdContainer(ViewGroup container) {
        this.adContainer = container;
        if (this.getUserVisibleHint() && !this.adShown) {
            enqueueAd(() -> onLayoutShowAd());
        }

    }

    public void showToast(String msg) {
        Toast.makeText(this.requireActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void showFullScreenThenOpen() {
        if (AdConfig.adsBlocked) {
            this.onAdDismissed();
        } else {
            BaseAdActivity.lastActivityName = this.getClass().getName();
            AdManager manager = AdManager.getInstance();
            manager.setActivity(this.requireActivity());
            manager.showFullVideoOnLaunch();
        }
    }

    static {
        // Bound to the main looper, so each follow-up drain after the two-second delay runs on the
        // UI thread.
        queueHandler = new Handler(Looper.getMainLooper());
    }
}
