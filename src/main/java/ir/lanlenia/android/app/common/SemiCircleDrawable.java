/*
 * Draws a red half-ring on a white background, rebuilding its path from the view's width on every
 * size change.
 */
package ir.lanlenia.android.app.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public class SemiCircleDrawable extends View {

    private Path mPath = new Path();
    private Paint mPaint = new Paint();
    private RectF mOval;

    public SemiCircleDrawable(Context context) {

        super(context);
        mPaint.setColor(Color.RED);
        mOval = new RectF();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // For w = 400, dx is 100: the outer arc has radius 200, and after the inset the inner arc
        // has radius 100.
        int dx = w/4 ;

        mOval.set(0, 0, w, w);

        mPath.reset();
        mPath.moveTo(0,w/2.0F);

        // Starting at 180 degrees and sweeping 180 traces the top half of the circle from its left
        // edge to its right edge.
        mPath.arcTo(mOval, 180, 180);

        // inner arc
        mPath.rLineTo(-dx, 0);
        mOval.inset(dx, dx);
        // addArc starts a new contour rather than continuing from the line before it.
        mPath.addArc(mOval, 0, -180);
        mPath.rLineTo(-dx,0);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.drawColor(Color.WHITE);

        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(mPath, mPaint);
        // The second, stroked copy is drawn half a width lower; the view's height is never used.
        canvas.translate(0, getWidth()/2);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(mPath, mPaint);

    }

}
