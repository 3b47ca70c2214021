/*
 * Shows a native splash image scaled to the screen and, on top of it, an optional web splash page.
 * Construction finds the hosting activity and inflates the image view, then defers bitmap scaling
 * until layout, when window insets can be measured. start creates the splash web view and replays
 * any source that an earlier setSplashScreen saved in the page cache; otherwise it shows the
 * native image alone. showSplash re-attaches the container to its saved parent.
 * SplashScreenAnimationListener uses the public fields here to send events and remove the splash
 * once its animations end.
 */
package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telbero.android.app.AppRegistry;
import com.telbero.android.core.app.AppGlobals;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.command.CommandHandlerBase;
import com.telbero.android.lib.controller.listener.WebViewLoadListener;
import com.telbero.android.lib.core.cache.CacheEntry;
import com.telbero.android.lib.core.cache.PageCache;
import com.telbero.android.lib.util.CommandValidator;
import com.telbero.android.lib.util.SourceUtil;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.custom.SGWebView;

import java.lang.ref.SoftReference;

public class SGSplashScreenContainer extends RelativeLayout implements
    CommandHandlerBase,
    WebViewLoadListener
{

    /**
     * These public fields are shared with SplashScreenAnimationListener, which reads webView and
     * activity and compares its view against this container.
     */
    public SGActivityAbstract    activity;
    public SGWebView             webView;
    /**
     * Assigned in start. setSplashScreen writes to it, so start must run first.
     */
    public PageCache             cache;


    private Context              context;
    public final String          tag             = getClass().getSimpleName();

    /**
     * When false, showSplash and onLoadFinished do nothing.
     */
    public boolean				 enabled 		 = true;

    /**
     * parent wrapper ViewGroup
     */
    ViewGroup                    parentWrapper;

    /**
     * native splashscreen specific field
     */
    ImageView                    splashImageView;

    /**
     * Screen size in pixels, read once at construction and used later in the deferred scaling.
     */
    private int                  screenHeight, screenWidth;
    private int                  screenDensity, defaultSize;

    /**
     * -1 means no image attribute was given. The bitmap step in initSplashScreen skips that case.
     */
    private int                  splashImageResId = -1;


    /**
     * No attributes are read here, so splashImageResId stays -1.
     */
    public SGSplashScreenContainer(Context context)
    {
        super(context);

        initSplashScreen(context);
    }


    public SGSplashScreenContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // The styleable attribute supplies the resource id of the native image. Without it, the id
        // stays -1.
        TypedArray a = context.obtainStyledAttributes(
                attrs, AppResources.Styleables.SGSplashScreenContainer);

        if (a != null)
        {
            splashImageResId = a.getResourceId(
                    AppResources.Styleables.SGSplashScreenContainer_nativeSplashScreenImageId,
                    -1);

            // The TypedArray is recycled as soon as the id has been read, because the platform
            // pools these arrays.
            a.recycle();
        }


        initSplashScreen(context);
    }


    public SGSplashScreenContainer(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(
                attrs, AppResources.Styleables.SGSplashScreenContainer, defStyle, 0);

        if (a != null)
        {
            splashImageResId = a.getResourceId(
                    AppResources.Styleables.SGSplashScreenContainer_nativeSplashScreenImageId, -1);
            a.recycle();
        }

        initSplashScreen(context);
    }

    /**
     * Initialize Native SplashScreen
     */
    private void initSplashScreen(Context context)
    {
        // Read screen metrics
        DisplayMetrics displaymetrics;
        displaymetrics = getDisplayMetrics(context);
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;
        screenDensity = displaymetrics.densityDpi;

        // defaultSize is set from AppGlobals.statusBarHeight; this class never reads it.
        defaultSize = AppGlobals.statusBarHeight;

        if (context != null)
        {
            AppLogger.verbose(tag,"call initNativeSplashScreen");

            this.context = context;

            Context base = this.context;
            // Unwraps ContextWrapper layers so that a themed or wrapped context still yields the
            // activity. activity stays null when no layer is an SGActivityAbstract.
            while (!(base instanceof SGActivityAbstract) && base instanceof ContextWrapper)
            {
                base = ((ContextWrapper) base).getBaseContext();
            }
            if (base instanceof SGActivityAbstract)
            {
                activity = (SGActivityAbstract) base;
            }

            View.inflate(this.context, AppResources.LayoutIds.sg_splashscreen_container, this);

            this.splashImageView = (ImageView) this.findViewById(AppResources.ViewIds.ivSplashScreen);
            splashImageView.setVisibility(View.VISIBLE);


            // Deferred until the view has been laid out, so the window's visible frame and the
            // content view's top hold real values.
            splashImageView.post(new Runnable()
            {
                @Override
                public void run()
                {

                    /*
                     * Get status bar and title bar heights
                     */

                    Rect rectangle = new Rect();
                    // Needs activity, which is only set when the context is or wraps an
                    // SGActivityAbstract.
                    if (activity == null)
                    {
                        return;
                    }
                    Window window = activity.getWindow();
                    window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                    // The visible frame's top is taken as the status bar height, and the content
                    // top minus that as the title bar height. For example, a content top of 100
                    // with a frame top of 50 gives 50 for each.
                    int statusBarHeight = rectangle.top;
                    int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
                    int titleBarHeight = contentViewTop - statusBarHeight;

                    AppLogger.verbose(tag,"statusBar/height= " + statusBarHeight + " , titleBar/height = " + titleBarHeight);



                    // Fit bitmap width to screen
                    splashImageView.setScaleType(ImageView.ScaleType.FIT_XY);


                    // inScaled false decodes at the resource's own pixel size without density
                    // scaling, and inSampleSize 1 keeps full resolution.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inScaled = false;
                    options.inSampleSize = 1;

                    int bitmapWidth = 0;
                    int bitmapHeight = 0;

                    SoftReference<Bitmap> srcImageRef = null;
                    srcImageRef = new SoftReference<Bitmap>(BitmapFactory.decodeResource(
                        getResources(),
                        splashImageResId,
                        options));
                    // When decoding yields no bitmap, the method stops and the image view stays
                    // empty.
                    if (srcImageRef.get() == null)
                    {
                        return;
                    }

                    /*
                     * Step 1: scale to screen extrema
                     */

                    bitmapWidth = srcImageRef.get().getWidth();
                    bitmapHeight = srcImageRef.get().getHeight();

                    // The height left for the image: a 1920 px screen with a 50 px status bar and
                    // no title bar gives 1870.
                    float diffWidthHeight = (float) (screenHeight - statusBarHeight - titleBarHeight);

                    float scaleRatio;

                    if (bitmapHeight > diffWidthHeight)
                    {
                        // A bitmap taller than the space is shrunk to fit it; a 2000 px bitmap in
                        // 1870 px gives 0.935.
                        scaleRatio = diffWidthHeight / bitmapHeight;
                    }
                    else
                    {
                        // A bitmap shorter than the space is enlarged to it: a 1000 px bitmap
                        // with 1870 px of space gives a ratio of 1.87.
                        scaleRatio = diffWidthHeight / bitmapHeight;
                    }

                    SoftReference<Bitmap> resizeImageRef = null;

                    // Both sides are scaled by the same ratio, which keeps the aspect ratio;
                    // 1200x2000 at 0.935 becomes 1122x1870.
                    resizeImageRef = new SoftReference<Bitmap>(Bitmap.createScaledBitmap(
                        srcImageRef.get(),
                        Math.round(bitmapWidth * scaleRatio),
                        Math.round(bitmapHeight * scaleRatio),
                        true));



                    /*
                     *  Step 2: crop image horinzontally
                     */

                    bitmapWidth = resizeImageRef.get().getWidth();
                    bitmapHeight = resizeImageRef.get().getHeight();

                    // Width beyond the screen is cut equally from both sides: 1122 px on a 1080 px
                    // screen gives diffWidth 42, startX 21 and a 1080 px result. For an odd excess
                    // such as 43, integer division gives startX 21 and the result keeps one extra
                    // pixel.
                    int diffWidth = bitmapWidth - screenWidth;
                    if (diffWidth > 0)
                    {
                        float startX = diffWidth / 2;

                        resizeImageRef = new SoftReference<Bitmap>(Bitmap.createBitmap(
                            resizeImageRef.get(),
                            Math.round(startX),
                            0,
                            bitmapWidth - Math.round(startX * 2),
                            bitmapHeight));

                        bitmapWidth = resizeImageRef.get().getWidth();
                        bitmapHeight = resizeImageRef.get().getHeight();
                    }



                    // With FIT_XY set above, this bitmap is then stretched to the image view's
                    // bounds.
                    Bitmap scaledImageBitmap = resizeImageRef.get();

                    splashImageView.setImageBitmap(scaledImageBitmap);

                }
            });
        }

    }

    /**
     * Reads the default display through the window service, so the context must provide that
     * service.
     */
    private static DisplayMetrics getDisplayMetrics (Context cx)
    {
        WindowManager wm = (WindowManager) cx.getSystemService (Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay ();
        display.getMetrics (displayMetrics);
        return displayMetrics;
    }


    /**
     * Starts the splash screen when the activity is created: creates the splash web view on top of
     * the native image and shows the web splash page stored by an earlier setSplashScreen, or the
     * native image alone.
     */
    public final void start()
    {
        // The parent is remembered so showSplash can re-attach this container after it has been
        // removed.
        parentWrapper = (ViewGroup) getParent();
        cache = AppRegistry.instance.cacheManager;
        // Requires activity. The web view comes from the activity's loader and fills the container
        // over the native image.
        webView = activity.mainController.webViewLoader.createWebView("splashScreen", null);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // A source saved by an earlier setSplashScreen is replayed here. Without one, only the
        // native image is shown.
        CacheEntry cacheEntry = cache.getStorageEntry("splashScreenSource", null);
        if (cacheEntry != null && CommandValidator.isValid(cacheEntry.data))
        {
            setSplashScreen(webView, cacheEntry.data);
        }
        else
        {
            showSplash();
        }
    }

    /**
     * An invalid source changes nothing. A valid one is saved under "splashScreenSource" so the
     * next start replays it, then the container registers for onLoadFinished, loads the page into
     * the webView field and shows the splash.
     */
    public void setSplashScreen(SGWebView webView,String source)
    {
        if(CommandValidator.isValid(source))
        {
            registerSplashListener();
            CacheEntry cacheEntry = new CacheEntry(source, 0L);
            cache.putStorageEntry("splashScreenSource", cacheEntry);
            if (SourceUtil.isApiUrl(source))
            {

                activity.mainController.webViewNavigator.loadSource(this.webView, source);
            }
            else
            {
                this.webView.loadUrl(source);
            }
            showSplash();
        }
    }

    public final void showSplash()
    {
        if(enabled)
        {
            // Adds the container back only when it has no parent, so calling this twice does not
            // add it twice.
            if(parentWrapper != null && getParent() == null)
            {
                parentWrapper.addView(this);
            }

            this.setVisibility(VISIBLE);
        }
    }

    @Override
    public final void onLoadFinished(SGWebView webView)
    {
        if(activity != null &&
           !activity.isFinishing() &&
           webView != null &&
           webView == this.webView &&
           enabled)
        {
            // Switching GONE then VISIBLE forces a visibility change on the web view even though
            // it is already visible, after giving it focus.
            this.webView.requestFocus();

            this.webView.setVisibility(View.GONE);
            this.webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing until start has created the web view.
     */
    public final void registerSplashListener()
    {
        if(webView != null)
        {
            webView.addLoadListener(this);
        }
    }



}
