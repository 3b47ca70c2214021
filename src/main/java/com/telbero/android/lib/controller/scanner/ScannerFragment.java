/*
 * Hosts the camera scanner screen: a layout with a camera preview and a web view stacked on top.
 * The injected ScannerView receives the preview when the view is created and supplies the web view
 * for the "src" argument. Its animators report show and hide transitions to the presenter and send
 * appear and disappear events to the page. Lifecycle methods resume, pause and release the camera
 * and the web view. The animation field is read when the animator is built, so hideScanner sets it
 * before removing the fragment.
 */
package com.telbero.android.lib.controller.scanner;

import android.animation.Animator;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.lib.R;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.scanner.SGCameraPreview;

import org.json.JSONException;
import org.json.JSONObject;

import dagger.android.AndroidInjection;

public class ScannerFragment extends Fragment
{
    public Activity hostActivity;
    private RelativeLayout layout;
    SGWebView webView;
    public ScannerView scannerView;
    public ScannerFactory scannerFactory;
    public ServerLogger logEventFactory;
    String animation;

    @Override
    public void onAttach(Activity activity)
    {
        // Injection comes before super, so the injected fields are set before any later lifecycle
        // step uses them.
        AndroidInjection.inject(this);
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context)
    {
        AndroidInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned layout to the
        // container itself.
        layout = (RelativeLayout) inflater.inflate(R.layout.sg_scanner_fragment_layout, container, false);
        SGCameraPreview preview = (SGCameraPreview) layout.findViewById(R.id.camera_preview);
        preview.setServerLogEventFactory(logEventFactory);
        // Handing over the preview lets the presenter start the camera now, or later once camera
        // permission is granted.
        scannerView.attachPreview(preview);

        String src = null;
        String eventParams = null;

        // All three arguments come from showScanner. Without arguments or a src, webView keeps
        // whatever it held before, so a src is needed for the steps below.
        Bundle args = super.getArguments();
        if (args != null) {
            src = args.getString("src");
            eventParams = args.getString("eventParams");
            animation = args.getString("animation");
        }

        if (src != null) {
            webView = scannerView.obtainWebView(src);
        }

        // A view can have only one parent, so the web view is detached from any earlier parent
        // before it is added to this layout.
        if (webView.getParent() != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
        }
        // It is added after the inflated preview, so it is drawn above the camera image.
        layout.addView(webView);

        // eventParams must be a JSON object string, which is pushed to the page as template
        // content. Malformed JSON is only printed, and the layout is still returned.
        if (eventParams != null) {
            try {
                JSONObject eventParamsJSON = new JSONObject(eventParams);
                webView.getEventCallHelper().sendUpdateTemplateContent(eventParamsJSON);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return layout;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim)
    {
        // Enter slides from off-screen to 0 in 300 ms. With no effect or an unknown one, it slides
        // along Y from the screen height: on a 1920 px tall screen, Y runs from 1920 to 0.
        Animator animator;
        if (enter) {
            String effect = animation;
            animator = scannerFactory.createSlideAnimator("Y",
                    scannerFactory.activity.getResources().getDisplayMetrics().heightPixels, 0);
            if (effect != null) {
                switch (effect) {
                    // foregroundLeft starts one screen width to the left (a negative x) and
                    // foregroundRight one width to the right. Any other non-null value rebuilds
                    // the same Y slide as the default.
                    case "foregroundLeft":
                        int x = scannerFactory.activity.getResources().getDisplayMetrics().widthPixels * -1;
                        animator = scannerFactory.createSlideAnimator("X", x, 0);
                        break;
                    case "foregroundRight":
                        int x_ = scannerFactory.activity.getResources().getDisplayMetrics().widthPixels;
                        animator = scannerFactory.createSlideAnimator("X", x_, 0);
                        break;
                    default:
                        int y = scannerFactory.activity.getResources().getDisplayMetrics().heightPixels;
                        animator = scannerFactory.createSlideAnimator("Y", y, 0);
                        break;
                }
            }
            // On show, the presenter is called first and then the page gets viewWillAppear; at the
            // end, onShowEnd comes before viewDidAppear. A cancelled animation sends neither end
            // call.
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    scannerView.onShowStart();
                    webView.getEventCallHelper().sendViewWillAppear(true, false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    scannerView.onShowEnd();
                    webView.getEventCallHelper().sendViewDidAppear(true, false);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            // Exit mirrors enter, running from 0 to the off-screen position, so foregroundLeft
            // leaves toward the left.
            String effect = animation;
            animator = scannerFactory.createSlideAnimator("Y", 0,
                    scannerFactory.activity.getResources().getDisplayMetrics().heightPixels);
            if (effect != null) {
                switch (effect) {
                    case "foregroundLeft":
                        int x = scannerFactory.activity.getResources().getDisplayMetrics().widthPixels * -1;
                        animator = scannerFactory.createSlideAnimator("X", 0, x);
                        break;
                    case "foregroundRight":
                        int x_ = scannerFactory.activity.getResources().getDisplayMetrics().widthPixels;
                        animator = scannerFactory.createSlideAnimator("X", 0, x_);
                        break;
                    default:
                        int y = scannerFactory.activity.getResources().getDisplayMetrics().heightPixels;
                        animator = scannerFactory.createSlideAnimator("Y", 0, y);
                        break;
                }
            }
            // On hide, the page is told before the presenter, the reverse of the show order.
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    webView.getEventCallHelper().sendViewWillDisappear(true, false);
                    scannerView.onHideStart();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    webView.getEventCallHelper().sendViewDidDisappear(true, false);
                    scannerView.onHideEnd();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        return animator;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // WebView timers are process-wide, so resumeTimers restarts them for every web view.
        webView.resumeTimers();
        webView.onResume();
        // 0x000000 has zero alpha, so the web view background is fully transparent and the camera
        // preview shows through.
        webView.setBackgroundColor(0x000000);

        // startScanner releases any earlier scanner and builds a new one, so each resume gets a
        // fresh detector and camera session.
        scannerView.startScanner();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Only the preview is stopped here; the scanner object stays until the next startScanner
        // replaces it.
        scannerView.pausePreview();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The web view is destroyed before stopPreview, which also clears the presenter's fragment
        // reference so that a later showScanner creates a new fragment.
        webView.destroyView();
        webView = null;

        scannerView.stopPreview();
    }
}
