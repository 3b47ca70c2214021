/*
 * Extends SwipeRefreshLayout to draw its content shifted down by a height set at runtime, and to
 * stop intercepting a gesture once the finger has moved sideways past a fixed slop, so horizontal
 * drags reach the children instead of starting a refresh. draw and setCanvasHeight share the
 * offset state. onInterceptTouchEvent keeps per-gesture state, which each down event resets.
 */
package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SGSwipeToRefreshContainer extends SwipeRefreshLayout
{


    private float    touchDownX;

    /**
     * The slop is in raw pixels and is not scaled by density.
     */
    private int      touchSlop = 20;
    private boolean  isIntercepting;

    private int      canvasHeight;
    private boolean  hasCanvasHeight = false;

    public SGSwipeToRefreshContainer(Context context,AttributeSet attrs)
    {
        super(context,attrs);
    }

    public SGSwipeToRefreshContainer(Context context)
    {
        super(context);
    }

    @Override
    public void draw(Canvas canvas)
    {
        if(canvas != null)
        {
            if(hasCanvasHeight)
            {
                // Shifts everything the layout draws by the height given to setCanvasHeight.
                // Nothing is shifted before that first call.
                canvas.translate(0,canvasHeight);
            }
        }
        super.draw(canvas);
    }

    public void setCanvasHeight(int height)
    {
        this.canvasHeight = height;
        this.hasCanvasHeight = true;
    }


    @Override
    public int getChildDrawingOrder(int childCount, int i)
    {
        // Children are drawn in their index order.
        return i;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                // Records where the gesture started. Each down event also resets the intercept
                // state.
                touchDownX = MotionEvent.obtain(ev).getX();
                isIntercepting = false;
                return super.onInterceptTouchEvent(ev);
            }

            case MotionEvent.ACTION_MOVE:
            {
                final float diffX = Math.abs(ev.getX() - touchDownX);

                // Once a horizontal drag exceeds the slop, leave the gesture to the children
                if (isIntercepting || (diffX) > touchSlop)
                {
                    isIntercepting = true;
                }
                else
                {
                    return super.onInterceptTouchEvent(ev);
                }
              
                break;
            }
            default:
            {
                return super.onInterceptTouchEvent(ev);
            }
        }
        // Reached only from a sideways move past the slop. For example, a 25 px horizontal move
        // exceeds the 20 px slop, and returning false here keeps every later move of that gesture
        // away from the refresh handling.
        return false;
    }

}
