package com.telbero.android.lib.controller.listener;

import com.telbero.android.lib.view.custom.layer.BaseLayer;

/**
 * The queue a layer reports to: a shown layer pauses it, a dismissed layer lets the next one in.
 */
public interface LayerListener {

    /**
     * A layer was attached; no queued layer may start until a queued layer is dismissed.
     */
    void pauseQueue();

    /**
     * The given layer was removed.
     */
    void onLayerDismissed(BaseLayer layer);
}
