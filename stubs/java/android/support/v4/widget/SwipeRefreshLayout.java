// Stand-in for the support library's android.support.v4.widget.SwipeRefreshLayout (Google Maven only).
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container: pulling down while its content is scrolled to the top starts a
 * refresh (spinner shown, listener called) until {@code setRefreshing(false)}.
 */
public class SwipeRefreshLayout extends FrameLayout {

    public static final int LARGE = 0;
    public static final int DEFAULT = 1;

    /**
     * Told when a pull starts a refresh.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final Paint spinnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean pulling;
    private float downY;
    private int spinnerDp = 20;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        spinnerPaint.setStyle(Paint.Style.STROKE);
        spinnerPaint.setColor(Color.BLACK);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * The spinner is drawn in the first color.
     */
    public void setColorSchemeColors(int... colors) {
        // Unlike the support library, which cycles the spinner through all the given colors, this
        // stub uses only the first.
        if (colors.length > 0) {
            spinnerPaint.setColor(colors[0]);
        }
    }

    /**
     * Any value other than LARGE gives the default size here, while the support library ignores
     * values other than LARGE and DEFAULT.
     */
    public void setSize(int size) {
        spinnerDp = size == LARGE ? 28 : 20;
    }

    private boolean canStartPull() {
        return isEnabled() && !refreshing && !(getChildCount() > 0 && getChildAt(0).canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canStartPull()) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canStartPull()) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            final boolean pulledFar = ev.getActionMasked() == MotionEvent.ACTION_UP
                    && ev.getY() - downY > 4 * spinnerDp * getResources().getDisplayMetrics().density;
            pulling = false;
            if (pulledFar) {
                setRefreshing(true);
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        }
        return true;
    }

    /**
     * Draws a turning arc at the top centre while refreshing.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The support library shows its spinner in a circle view that follows the pull; this stub
        // only paints an arc while refreshing.
        if (refreshing) {
            final float r = spinnerDp * getResources().getDisplayMetrics().density / 2;
            final float cx = getWidth() / 2f;
            final float start = (System.currentTimeMillis() / 3) % 360;
            spinnerPaint.setStrokeWidth(r / 4);
            canvas.drawArc(cx - r, r, cx + r, 3 * r, start, 270, false, spinnerPaint);
            postInvalidateOnAnimation();
        }
    }
}
