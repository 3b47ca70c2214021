package com.telbero.android.lib.controller;

import com.telbero.android.lib.command.CommandHandlerBase;
import com.telbero.android.lib.controller.action.CloseViewListener;
import com.telbero.android.lib.controller.action.LayerQueueListener;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.layer.SGLayer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * The layer manager keeps a queue of layer views, initializes them one after another
 * and removes them when they are dismissed.
 */
public final class LayerManager implements CommandHandlerBase, LayerQueueListener, CloseViewListener {

    // model
    private static LayerManager instance;

    // container
    private Queue<SGLayer> layerQueue;

    // management data
    private boolean layerShowing;
    private String TAG = getClass().getSimpleName();
    /**
     * Public map; destroyWebViews() destroys every view held here and then empties it.
     */
    public HashMap<String, SGWebView> webViews;

    private LayerManager() {
        layerQueue = new LinkedList<SGLayer>();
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

    public final synchronized void showCurrentLayer() {
        if (!isQueueEmpty()) {
            SGLayer currentLayer = layerQueue.peek();
            if (currentLayer != null) {
                currentLayer.show();
            }
        }
    }

    /**
     * Adds a queued layer to the queue, or initializes a layer that does not use the queue directly.
     */
    public final synchronized void addLayer(SGLayer layer) {
        // The manager listens to every layer, so dismissals of queued layers come back to
        // onLayerDismissed.
        layer.setListener(this);
        if (layer.isQueued()) {
            new StringBuilder("add layer to queue: ").append(layer.toString());
            layerQueue.add(layer);
            // A layer joins the queue but is only initialized if nothing is showing; otherwise it
            // waits for the layers ahead of it to be dismissed.
            checkShowLayer();
        } else {
            new StringBuilder("init layer without queue: ").append(layer.toString());
            // Layers that are not queued are initialized at once and never block or wait on the
            // queue.
            layer.init();
        }
    }

    /**
     * Initializes the first layer in the queue if no layer is showing.
     */
    private synchronized void checkShowLayer() {
        if (layerQueue != null && !layerShowing && !isQueueEmpty()) {
            SGLayer layer = layerQueue.peek();

            if (layer != null) {
                new StringBuilder("checkShowLayer => init layer: ").append(layer.toString());
                // Set before init() so that a re-entrant addLayer during init cannot start a
                // second layer.
                layerShowing = true;
                layer.init();
            }
        }
    }

    @Override
    public final synchronized void onLayerDismissed(SGLayer layer) {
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
    public final void onQueueReady() {
        // Not synchronized itself; showCurrentLayer holds the lock and shows the head of the
        // queue, if there is one.
        showCurrentLayer();
    }
}
