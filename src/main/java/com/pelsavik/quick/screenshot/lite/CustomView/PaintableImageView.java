/*
 * Lets the user draw over an image. Each touch gesture becomes a PaintLine of the currently
 * selected type, appended to lines, and every redraw replays all lines over the image. Normal
 * lines are drawn as straight segments between consecutive points using linePaint. Mosaic lines
 * cover fixed-size square blocks of the image bitmap, each with one sampled color. The mosaic grid
 * is built lazily from the drawable's bitmap the first time a mosaic line is drawn, and its
 * per-block painted flags are reset at the start of each onDraw.
 */
package com.pelsavik.quick.screenshot.lite.CustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.LinePoint;
import unnamed.PaintLine;

public class PaintableImageView extends ImageView {
    public static final float DEFAULT_STROKE_WIDTH = 5;

    /**
     * Replaces linePaint with a fresh Paint instead of recoloring it, so only the color channels
     * and DEFAULT_STROKE_WIDTH carry over from this call.
     */
    public void setLineColor(int color) {
        this.linePaint = new Paint();
        this.linePaint.setARGB(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
        this.linePaint.setStrokeWidth(DEFAULT_STROKE_WIDTH);
    }

    public PaintLine.LineType lineType = PaintLine.LineType.NormalLine;
    public Paint linePaint = new Paint();
    public Paint mosaicPaint = new Paint();

    /**
     * Gestures in the order they were drawn. onDraw replays them in this order, so later lines
     * paint over earlier ones, and undo removes from the end.
     */
    public List<PaintLine> lines;
    /**
     * The gesture being built by onTouchEvent. It is the same object as the last element added to
     * lines, so points appended to it show up on the next redraw.
     */
    public PaintLine currentLine;

    public boolean hasLines() {
        return lines.size() > 0;
    }

    public void undo() {
        if (lines.size() > 0) {
            lines.remove(lines.size() - 1);
            invalidate();
        }
    }

    public void setLineType(PaintLine.LineType type) {
        lineType = type;
    }

    public PaintableImageView(Context context) {
        super(context);

        lines = new ArrayList<>();

        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(DEFAULT_STROKE_WIDTH);
    }

    public PaintableImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        lines = new ArrayList<>();

        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(DEFAULT_STROKE_WIDTH);
    }

    public PaintableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        lines = new ArrayList<>();

        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(DEFAULT_STROKE_WIDTH);
    }

    private void drawNormalLine(Canvas canvas, PaintLine line) {
        // A segment needs two points, so in this mode a single tap draws nothing.
        if (line.getPoints().size() <= 1) {
            return;
        }
        for (int i = 0; i < line.getPoints().size() - 1; i++) {
            LinePoint start = line.getPoints().get(i);
            LinePoint end = line.getPoints().get(i + 1);
            canvas.drawLine(start.x, start.y, end.x, end.y, linePaint);
        }
    }

    /*  马赛克  */
    public final static int BLOCK_SIZE = 30;
    /**
     * Source of mosaic colors. It stays null until initMosaicGrid succeeds, and drawMosaicLine
     * checks for null to retry initialization.
     */
    public Bitmap bitmap;
    public boolean[][] mosaicPainted; //该区域马赛赖是否绘制过
    public int rowCount, columnCount;
    public Drawable drawable;

    private void initMosaicGrid() {
        drawable = getDrawable();
        try {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } catch (ClassCastException e) {
            e.printStackTrace();
            return;
        }
        // Counts round up so a partial block at the right or bottom edge still gets a cell; e.g. a
        // 1080x1920 bitmap gives 36 columns and 64 rows.
        double w = (double) bitmap.getWidth() / BLOCK_SIZE;
        double h = (double) bitmap.getHeight() / BLOCK_SIZE;
        columnCount = (int) Math.ceil(w);
        rowCount = (int) Math.ceil(h);
        mosaicPainted = new boolean[rowCount][columnCount];
    }

    private void drawMosaicBlock(Canvas canvas, int row, int column) {
        if (row < 0 || row >= rowCount || column < 0 || column >= columnCount) {
            return;
        }
        // A block reached by neighbouring points or by overlapping mosaic lines is filled only
        // once per frame.
        if (!mosaicPainted[row][column]) {
            // The block takes the color of the bitmap pixel at its top-left corner.
            mosaicPaint.setColor(bitmap.getPixel(column * BLOCK_SIZE, row * BLOCK_SIZE));
            canvas.drawRect(column * BLOCK_SIZE, row * BLOCK_SIZE, (column + 1) * BLOCK_SIZE, (row + 1) * BLOCK_SIZE, mosaicPaint);
            mosaicPainted[row][column] = true;
        }
    }

    private void drawMosaicLine(Canvas canvas, PaintLine line) {
        if (bitmap == null) {
            initMosaicGrid();
        }
        if (bitmap == null) {
            return;
        }
        for (LinePoint p : line.getPoints()) {
            // Subtracting 1 moves a coordinate lying exactly on a block boundary into the previous
            // block. E.g. a touch at (45, 61) maps to row 2, column 1, so rows 1, 2 and 3 of that
            // column are filled, giving a stroke three blocks tall.
            int row = (int) ((p.y - 1) / BLOCK_SIZE);
            int column = (int) ((p.x - 1) / BLOCK_SIZE);
            // src center
            drawMosaicBlock(canvas, row, column);
            // src top
            drawMosaicBlock(canvas, row - 1, column);
            // src bottom
            drawMosaicBlock(canvas, row + 1, column);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 清空马赛克绘制标记
        for (int row = 0; row < rowCount; row++) {
            for (int column = 0; column < columnCount; column++) {
                mosaicPainted[row][column] = false;
            }
        }
        for (PaintLine line : lines) {
            if (line.getType() == PaintLine.LineType.NormalLine) {
                drawNormalLine(canvas, line);
            } else if (line.getType() == PaintLine.LineType.MosaicLine) {
                drawMosaicLine(canvas, line);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // DOWN starts and registers a new line and MOVE extends it; both return true to keep
        // receiving the gesture. UP adds the final point and then falls through to the ImageView
        // handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentLine = new PaintLine(lineType);
                currentLine.addPoint(new LinePoint(x, y));
                lines.add(currentLine);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                currentLine.addPoint(new LinePoint(x, y));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                currentLine.addPoint(new LinePoint(x, y));
                invalidate();
                break;
        }
        return super.onTouchEvent(event);
    }
}
