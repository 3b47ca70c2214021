package com.telbero.android.lib.controller;

import com.telbero.android.lib.command.CommandHandlerBase;
import com.telbero.android.lib.controller.listener.CloseViewListener;
import com.telbero.android.lib.controller.listener.LayerListener;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.layer.BaseLayer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * The layer manager keeps a queue of layer views, initializes them one after another
 * and removes them when they are dismissed.
 */
public final class LayerManager implements CommandHandlerBase, LayerListener, CloseViewListener {

    // model
    private static LayerManager instance;

    // container
    private Queue<BaseLayer> layerQueue;

    // management data
    private boolean layerShowing;
    private String TAG = getClass().getSimpleName();
    /**
     * Public map; destroyWebViews() destroys every view held here and then empties it.
     */
    public HashMap<String, SGWebView> webViews;

    private LayerManager() {
        layerQueue = new LinkedList<BaseLayer>();
        layerShowing = false;
        webViews = new HashMap<String, SGWebView>();
    }

    /**
     * iter thru all open web views destroy all and remove from local list
     */
    public final void destroyWebViews() {
        for (Map.Entry<String, SGWebView> webView : webViews.entrySet()) {
            webView.getValue().destroyView();
        }
        webViews.clear();
    }

    /**
     * Lazy singleton; synchronized so that concurrent first calls still create exactly one
     * manager.
     */
    public static synchronized LayerManager getInstance() {
        if (instance == null) {
            instance = new LayerManager();
        }
        return instance;
    }

    public final synchronized boolean isQueueEmpty() {
        return layerQueue.size() == 0;
    }

    /**
     * Starts the dismissal of the layer at the head of the queue (back press, closeView).
     */
    public final synchronized void showCurrentLayer() {
        if (!isQueueEmpty()) {
            BaseLayer currentLayer = layerQueue.peek();
            if (currentLayer != null) {
                currentLayer.startDismissAnimation();
            }
        }
    }

    /**
     * Adds a queued layer to the queue, or initializes a layer that does not use the queue directly.
     */
    public final synchronized void addLayer(BaseLayer layer) {
        // The manager listens to every layer, so dismissals of queued layers come back to
        // onLayerDismissed.
        layer.setListener(this);
        if (layer.isModal()) {
            new StringBuilder("add layer to queue: ").append(layer.toString());
            layerQueue.add(layer);
            // A layer joins the queue but is only initialized if nothing is showing; otherwise it
            // waits for the layers ahead of it to be dismissed.
            checkShowLayer();
        } else {
            new StringBuilder("init layer without queue: ").append(layer.toString());
            // Layers that are not queued are initialized at once and never block or wait on the
            // queue.
            layer.show();
        }
    }

    /**
     * Initializes the first layer in the queue if no layer is showing.
     */
    private synchronized void checkShowLayer() {
        if (layerQueue != null && !layerShowing && !isQueueEmpty()) {
            BaseLayer layer = layerQueue.peek();

            if (layer != null) {
                new StringBuilder("checkShowLayer => init layer: ").append(layer.toString());
                // Set before show() so that a re-entrant addLayer during show cannot start a
                // second layer.
                layerShowing = true;
                layer.show();
            }
        }
    }

    @Override
    public final synchronized void onLayerDismissed(BaseLayer layer) {
        new StringBuilder("onDismiss on SGLayer: ").append(layer.toString());
        // Only a layer that was in the queue releases the showing flag, so dismissing a layer that
        // is not queued leaves the queue untouched.
        if (layerQueue.remove(layer)) {
            layerShowing = false;
            checkShowLayer();
        }
    }

    @Override
    public final synchronized void pauseQueue() {
        // Marks the queue as busy without a layer, so no queued layer starts until a queued layer
        // is dismissed.
        layerShowing = true;
    }

    @Override
    public final void onClose() {
        // Not synchronized itself; showCurrentLayer holds the lock and dismisses the head of the
        // queue, if there is one.
        showCurrentLayer();
    }
}
