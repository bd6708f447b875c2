// Replacement for com.eftimoff.patternview.PatternView (the eftimoff PatternView library, served only
// from JitPack, so not had here): a 3x3 pattern-entry view. The user drags across the dots; the
// touched cells form the pattern, reported to the listeners when the finger goes down and up.
// Only the members the app uses.
package com.eftimoff.patternview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user enter a pattern on a fixed 3x3 grid of dots. A finger going down clears any old
 * pattern, tells the start listener and starts recording; each down or move point inside a circle
 * of 0.35 of the smaller cell side around a dot adds that cell once, marked in drawLookup so it
 * can't repeat. Lifting the finger ends recording and calls the detected listener only if a cell
 * was hit; a cancel clears everything. onDraw strokes a line through the cells in order, trailing
 * to the finger while recording, red in Wrong mode.
 */
public class PatternView extends View {
    /** How the entered pattern is drawn: normal, or marked as wrong. */
    public enum DisplayMode { Correct, Wrong }

    public interface OnPatternDetectedListener {
        /** The finger went up after at least one cell was touched. */
        void onPatternDetected();
    }

    public interface OnPatternStartListener {
        /** The finger went down on the view; a new pattern begins. */
        default void onPatternStart() {
        }
    }

    /** One dot of the grid. */
    public static final class Cell {
        public final int row;
        public final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    private static final int SIZE = 3;

    private final List<Cell> pattern = new ArrayList<>();
    private final boolean[][] drawLookup = new boolean[SIZE][SIZE];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private DisplayMode displayMode = DisplayMode.Correct;
    private OnPatternDetectedListener detectedListener;
    private OnPatternStartListener startListener;
    private float touchX = -1f;
    private float touchY = -1f;
    private boolean inProgress;
    private final Runnable clearPatternRunnable = this::clearPattern;

    public PatternView(Context context) {
        this(context, null);
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(8f * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternDetectedListener(OnPatternDetectedListener listener) {
        detectedListener = listener;
    }

    public void setOnPatternStartListener(OnPatternStartListener listener) {
        startListener = listener;
    }

    /** The live list of entered cells, in touch order. */
    public List<Cell> getPattern() {
        return pattern;
    }

    /** The pattern as text: each cell as "row-column", joined with "&". Empty for no cells. */
    public String getPatternString() {
        StringBuilder sb = new StringBuilder();
        for (Cell cell : pattern) {
            if (sb.length() > 0) sb.append('&');
            sb.append(cell.row).append('-').append(cell.column);
        }
        return sb.toString();
    }

    /** Posting this clears the pattern later (e.g. after a short delay). */
    public Runnable getClearPatternRunnable() {
        return clearPatternRunnable;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    /** Forgets which dots are drawn as selected. */
    public void clearPatternDrawLookup() {
        for (boolean[] row : drawLookup) {
            java.util.Arrays.fill(row, false);
        }
    }

    public void clearPattern() {
        removeCallbacks(clearPatternRunnable);
        pattern.clear();
        clearPatternDrawLookup();
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    private float cellCenterX(int column) {
        float w = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
        return getPaddingLeft() + w * column + w / 2f;
    }

    private float cellCenterY(int row) {
        float h = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
        return getPaddingTop() + h * row + h / 2f;
    }

    /** The cell whose hit circle holds the point, or null. */
    private Cell hitCell(float x, float y) {
        float w = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
        float h = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
        float radius = Math.min(w, h) * 0.35f;
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                float dx = x - cellCenterX(c);
                float dy = y - cellCenterY(r);
                if (dx * dx + dy * dy <= radius * radius) return new Cell(r, c);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                inProgress = true;
                if (startListener != null) startListener.onPatternStart();
                addTouch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (inProgress) addTouch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                if (inProgress) {
                    inProgress = false;
                    touchX = touchY = -1f;
                    invalidate();
                    if (!pattern.isEmpty() && detectedListener != null) detectedListener.onPatternDetected();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                clearPattern();
                return true;
            default:
                return false;
        }
    }

    private void addTouch(float x, float y) {
        touchX = x;
        touchY = y;
        Cell cell = hitCell(x, y);
        if (cell != null && !drawLookup[cell.row][cell.column]) {
            drawLookup[cell.row][cell.column] = true;
            pattern.add(cell);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = displayMode == DisplayMode.Wrong ? Color.RED : 0xFF3D7BFF;
        float w = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
        float h = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
        float dot = Math.min(w, h) * 0.08f;
        linePaint.setColor(color);
        if (!pattern.isEmpty()) {
            path.rewind();
            for (int i = 0; i < pattern.size(); i++) {
                Cell cell = pattern.get(i);
                if (i == 0) path.moveTo(cellCenterX(cell.column), cellCenterY(cell.row));
                else path.lineTo(cellCenterX(cell.column), cellCenterY(cell.row));
            }
            if (inProgress && touchX >= 0f) path.lineTo(touchX, touchY);
            canvas.drawPath(path, linePaint);
        }
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                dotPaint.setColor(drawLookup[r][c] ? color : Color.GRAY);
                canvas.drawCircle(cellCenterX(c), cellCenterY(r), drawLookup[r][c] ? dot * 1.5f : dot, dotPaint);
            }
        }
    }
}
