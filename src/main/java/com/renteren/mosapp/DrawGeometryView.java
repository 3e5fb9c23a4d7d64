/*
 * Custom view that draws one connector between a begin point and a stop point, either as an
 * S-shaped cubic curve or as a horizontal straight line. Colour, stroke level, shape and both
 * points come from the full constructor or from setAttribute. onDraw builds a new Paint and Path
 * from them on every pass.
 */
package com.renteren.mosapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class DrawGeometryView extends View {
    private static final String TAG = "DrawGeometryView";

    private int beginx = 0;
    private int beginy = 0;
    private int stopx = 100;
    private int stopy = 100;
    private int color = Color.RED;
    private int strokeWidth = 5;
    private boolean isStraight = false;
    public DrawGeometryView(Context context) {
        super(context);

    }

    public DrawGeometryView(Context context,int lineColor, int strokeLevel,boolean straight, int bx,int by,int ex,int ey) {
        super(context);

        beginx = bx;
        beginy = by;
        stopx = ex;
        stopy = ey;
        color = lineColor;
        isStraight = straight;
        // Stroke levels 1, 2 and above 2 give widths 5, 3 and 1. A level of 0 or below keeps the
        // current width, which is 5 by default.
        if (strokeLevel == 1)
            strokeWidth = 5;
        else if (strokeLevel == 2)
            strokeWidth = 3;
        else if (strokeLevel > 2)
            strokeWidth = 1;
    }

    public void setAttribute(int lineColor, int strokeLevel,boolean straight, int bx,int by,int ex,int ey) {
        beginx = bx;
        beginy = by;
        stopx = ex;
        stopy = ey;
        color = lineColor;
        isStraight = straight;
        // Same mapping as the constructor. This method only stores the values, so they appear at
        // the view's next draw.
        if (strokeLevel == 1)
            strokeWidth = 5;
        else if (strokeLevel == 2)
            strokeWidth = 3;
        else if (strokeLevel > 2)
            strokeWidth = 1;
    }
    /**
     * dp 单位转换 像素px 单位
     */
    public int Dp2Px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel by adding 0.5 before truncating: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint(); // 获得画笔
        paint.setAntiAlias(true); // 消除锯齿
        paint.setColor(color); // 设定画笔颜色
        paint.setStrokeWidth(strokeWidth); // 设定画笔粗细
        paint.setStyle(Paint.Style.STROKE); // 设置画笔风格(空心or实心)

        Path path = new Path();
        path.reset();
        if (!isStraight) {
            // 设置画笔位置（曲线的开始位置）
            path.moveTo(beginx, beginy);
            // Both control points sit at the horizontal midpoint, one at the start height and one
            // at the end height, so the curve leaves and arrives level. From (0,0) to (100,60) the
            // controls are (50,0) and (50,60); the halving is integer division, so a width of 5
            // gives 2.
            float control1X = beginx + (stopx - beginx) / 2;
            float control1Y = beginy;
            float control2X = beginx + (stopx - beginx) / 2;
            float control2Y = stopy;
            // 画出曲线的终点及弯曲幅度大小
            path.cubicTo(control1X, control1Y, control2X, control2Y, stopx, stopy);
        } else {
            // The straight form ignores the height difference and draws level at the integer mean
            // of both y values; for example, 10 and 15 give 12.
            path.moveTo(beginx, (beginy + stopy) / 2);
            path.lineTo(stopx, (beginy + stopy) / 2);
        }
        canvas.drawPath(path, paint);

    }
}
