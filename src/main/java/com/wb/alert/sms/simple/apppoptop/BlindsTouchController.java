/*
 * Turns touches on a list into row expansion: the host passes each event to onInterceptTouch,
 * which decides whether to take the gesture, and then to onTouchDispatch, which resizes the chosen
 * row. Expansion starts from a downward one-finger drag past the touch slop, a wide horizontal
 * two-finger spread, a pinch begin in BlindsScaleListener, or a click. expandChild records the
 * row's start and maximum heights and locks it through BlindsChildCallback. New heights pass
 * through clampHeight into BlindsHeightHelper, while glow views inside the row track overshoot. On
 * release, collapse snaps the row open or shut and reset forgets the row and its glows.
 */
package com.wb.alert.sms.simple.apppoptop;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.wb.alert.sms.R;

/**
 * Encapsulates the touch logic for the expandable lists.
 * Relies on an interface for access to the list's methods.
 */
public class BlindsTouchController implements View.OnClickListener {
    /**
     * Both entry points feed it every event; its focus point and span drive row lookup, pinch
     * resizing and the start values.
     */
    private ScaleGestureDetector scaleDetector;  // Used for touch-drag interactions
    private BlindsChildCallback childCallback;
    private int minHeight;       // Minimum height in device dependent pixels (DDPs)
    private int maxHeightLimit;  // Max height limit set in resources
    private float startHeight;      // Height in DDPs when touch-drag started
    private float lastFocusY;    // Last touch-drag event focus Y position
    private float lastSpan;      // Last touch-drag event span
    private float touchAnchorY;  // Y position where touch-drag will be anchored to (useful for pinch and zoom events)

    /**
     * Holds the flag passed to the latest expandChild, or 0 after collapse; only TOUCH is tested,
     * to send moves to the single-finger drag path.
     */
    private int state = 0;
    private static final int TOUCH = 0x01;
    private static final int GESTURE = 0x02;
    static final int PINCH = 0x04;   // Expansion started by a scale gesture or a click

    /**
     * True from expandChild until collapse; it is package-visible so BlindsScaleListener can
     * return it.
     */
    boolean expanding;
    /**
     * During a touch drag this stays false until the finger first passes popThreshold; only then
     * does the row height follow the finger.
     */
    private boolean expanded;
    /**
     * When true, a touch down anywhere arms single-finger expansion, not only a down inside
     * scrollingChild.
     */
    private boolean touchLocked = false;

    private View topGlow;
    private View bottomGlow;

    /**
     * The last bound applied in clampHeight; a row that cannot be expanded gets its start height
     * here, so it cannot grow.
     */
    private float maxHeight;     // Height in DDPs of current expanded content
    private BlindsHeightHelper heightHelper;
    /**
     * Set to TOP in the constructor; BOTTOM would invert the focus-movement term in
     * updateFromScale.
     */
    private int gravity;
    private ObjectAnimator heightAnimator; // Animates the expand/collapse

    // Constants
    private float doubleMinHeight;
    private float popThreshold; // Y distance required to trigger pop open
    private int popDurationMs;  // Duration of the pop vibration
    private float minPullSpan;  // Minimum X span required to start a pinch-drag
    private View currentChild;  // The current expanded or focused List content
    private int touchSlop;      // Number of pixels the touch can move before being considered a scroll
    /**
     * Y of the touch down; it advances only when a move passes the slop, so slow drags add up
     * across events until they pass it.
     */
    private int lastTouchY;
    private boolean touchDown;  // Whether a single-touch drag may expand a child
    private View scrollingChild;

    // Starts expanding the child under the focus point when a scale gesture begins
    private ScaleGestureDetector.OnScaleGestureListener scaleListener = new BlindsScaleListener(this);
    private ObjectAnimator topGlowAnimator;
    private ObjectAnimator bottomGlowAnimator;
    private AnimatorSet glowAnimatorSet;
    private Context context;
    private Vibrator vibrator;

    public BlindsTouchController(Context context, BlindsChildCallback callback,
                                 int minHeight, int maxHeightLimit) {
        this.minHeight = minHeight;
        doubleMinHeight = 2f * minHeight;
        this.maxHeightLimit = maxHeightLimit;
        this.context = context;
        childCallback = callback;

        heightHelper = new BlindsHeightHelper(this);
        gravity = Gravity.TOP;

        // The "height" property resolves to BlindsHeightHelper.setHeight and getHeight, so the
        // animator resizes whichever view the helper points at.
        heightAnimator = ObjectAnimator.ofFloat(heightHelper, "height", 0);
        heightAnimator.setDuration(250);

        popThreshold = this.context.getResources().
                getDimension(R.dimen.blinds_pop_threshold);
        popDurationMs = this.context.getResources().getInteger(R.integer.blinds_pop_duration_ms);

        minPullSpan = this.context.getResources().getDimension(R.dimen.pull_span_min);

        GlowAnimatorListener listener = new GlowAnimatorListener(this);
        // The targets start as null; setGlowAlpha points them at the current row's glow views
        // before each start.
        topGlowAnimator = ObjectAnimator.ofFloat(null, "alpha", 0);
        topGlowAnimator.addListener(listener);
        bottomGlowAnimator = ObjectAnimator.ofFloat(null, "alpha", 0);
        bottomGlowAnimator.addListener(listener);
        glowAnimatorSet = new AnimatorSet();
        glowAnimatorSet.play(topGlowAnimator).with(bottomGlowAnimator);
        glowAnimatorSet.setDuration(150);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();

        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    /**
     * Grows the row by how far the fingers spread and the focus moved since the start values,
     * weighting each term by its share of the total movement. For example, span +60 and focus +20
     * give 60*60/81 + 20*20/81 ≈ 49.4 px added to startHeight. The glow then reflects any part
     * that clampHeight cut off.
     */
    private void updateFromScale() {
        float spanDiff = (scaleDetector.getCurrentSpan() - startSpan) * 1;
        float spanDiffY = (scaleDetector.getFocusY() - startFocusY) * 1;

        spanDiffY *= gravity == Gravity.BOTTOM ? -1 : 1;
        float updatedSpan = Math.abs(spanDiffY) + Math.abs(spanDiff);
        float rubberBandDiff = updatedSpan + 1;

        spanDiff = spanDiff * Math.abs(spanDiff) / rubberBandDiff;
        spanDiffY = spanDiffY * Math.abs(spanDiffY) / rubberBandDiff;
        float potentialNewHeight = spanDiffY + spanDiff + startHeight;
        float actualNewHeight = clampHeight(potentialNewHeight);

        heightHelper.setHeight(actualNewHeight);
        setGlowAlpha(computeElasticHeight(potentialNewHeight, actualNewHeight));
        // Saved so that a finger joining or leaving can shift the start values by the jump.
        lastFocusY = scaleDetector.getFocusY();
        lastSpan = scaleDetector.getCurrentSpan();
    }


    /**
     * Baseline for updateFromScale; it is reset on every onInterceptTouch call and shifted on
     * pointer changes in onTouchDispatch.
     */
    private float startFocusY;
    private float startSpan;

    /**
     * Clamps into [minHeight, maxHeightLimit], then caps at maxHeight. With 100, 600 and 400, an
     * input of 50 gives 100, 500 gives 400 and 700 gives 400.
     */
    private float clampHeight(float newHeight) {
        newHeight = newHeight < minHeight ? minHeight : newHeight > maxHeightLimit ?
                maxHeightLimit : newHeight;
        return newHeight > maxHeight ? maxHeight : newHeight;
    }

    /**
     * Returns the row under a point given in this controller's coordinates, or null when there is
     * none. With a parent view, it adds the parent's on-screen origin and asks for a raw-position
     * match; otherwise it passes the local point.
     */
    View findChildAt(float x, float y) {
        View child;
        if (parentView != null) {
            int[] location = new int[2];
            parentView.getLocationOnScreen(location);

            float globalX = x + location[0];
            float globalY = y + location[1];
            child = childCallback.getChildAtRawPosition(globalX, globalY);
        } else {
            child = childCallback.getChildAtPosition(x, y);
        }
        return child;
    }

    /**
     * Converts the point into the child's own coordinates through screen positions, then tests 0 <
     * x < width and 0 < y < height, so edges count as outside; a null child gives false.
     */
    private boolean isPointInChild(View child, float x, float y) {
        boolean result = false;
        if (child != null) {
            if (parentView != null) {
                int[] location = new int[2];
                parentView.getLocationOnScreen(location);
                x += location[0];
                y += location[1];
            }

            int pos[] = new int[2];
            child.getLocationOnScreen(pos);
            x = x - pos[0];
            y = y - pos[1];

            int x0 = x > 0 ? 1 : 0;
            int y0 = y > 0 ? 1 : 0;

            int dx = x < child.getWidth() ? 1 : 0;
            int dy = y < child.getHeight() ? 1 : 0;

            result = (x0 & y0) > 0 && (dx & dy) > 0;
        }
        return result;
    }

    /**
     * Compute the elastic glow alpha, using a y = 1 / (1 + e(-x) )
     * @param dist The distance the user has dragged
     * @param finalHeight The height actually applied
     * @return An elastic value between 0.5 and 1 based on the drag distance
     */
    private float computeElasticHeight(float dist, float finalHeight) {
        // Maps overshoot to the sigmoid input. No overshoot gives -5 and alpha ≈ 0.503; an
        // overshoot of 2*minHeight gives 3 and alpha ≈ 0.976.
        int domainWidth = 8;
        float domainOffset = -5;
        float val = (Math.abs((dist - finalHeight) / doubleMinHeight)) * domainWidth + domainOffset;
        return 1 / ((float) Math.pow(Math.E, -1 * val) + 1) * 0.5f + 0.5f;
    }

    public void setGlowAlpha(float alpha) {
        // A running fade is left to finish unless the new target is 0; in that case it is ended
        // and a fade-out is started.
        if (glowAnimatorSet.isRunning() && alpha != 0)
            return;
        if (glowAnimatorSet.isRunning())
            glowAnimatorSet.end();
        if (topGlow == null || bottomGlow == null)
            return;
        // A fade in from fully transparent and a fade out to 0 are animated over 150 ms; a change
        // between two non-zero values is applied at once.
        if (alpha == 0 || topGlow.getAlpha() == 0) {
            topGlowAnimator.setTarget(topGlow);
            bottomGlowAnimator.setTarget(bottomGlow);

            topGlowAnimator.setFloatValues(alpha);
            bottomGlowAnimator.setFloatValues(alpha);

            glowAnimatorSet.setupStartValues();
            glowAnimatorSet.start();

        } else {
            topGlow.setAlpha(alpha);
            bottomGlow.setAlpha(alpha);
            updateGlowVisibility();
        }
    }

    public void setTouchLocked(boolean locked) {
        touchLocked = locked;
    }

    /**
     * Keeps fully transparent glows INVISIBLE so they are not drawn.
     */
    private void updateGlowVisibility() {
        topGlow.setVisibility(topGlow.getAlpha() > 0 ? View.VISIBLE
                : View.INVISIBLE);
        bottomGlow.setVisibility(bottomGlow.getAlpha() > 0 ? View.VISIBLE
                : View.INVISIBLE);
    }

    /**
     * When set, event coordinates are treated as relative to this view and turned into screen
     * coordinates before lookups.
     */
    private View parentView;

    public boolean onInterceptTouch(MotionEvent event) {
        boolean intercept = true;
        final int action = event.getAction();

        // Fed first so the focus and span read below reflect this event; a pinch begin can start
        // an expansion from inside this call.
        scaleDetector.onTouchEvent(event);

        int eventX = (int) scaleDetector.getFocusX();
        int eventY = (int) scaleDetector.getFocusY();

        // Every event seen here resets the pinch baseline, so pinch growth counts from the last
        // event before the gesture was taken.
        startFocusY = eventY;
        startSpan = scaleDetector.getCurrentSpan();

        lastFocusY = startFocusY;
        lastSpan = startSpan;

        // While a row is expanding, or a single-finger drag owns the gesture, every event is kept
        // for onTouchDispatch.
        if (expanding || (action == MotionEvent.ACTION_MOVE && (state & TOUCH) != 0)) {
            return intercept;
        }
        float spanX = scaleDetector.getCurrentSpanX();

        // Two fingers spread wider across than down, and past minPullSpan, expand the row under
        // the focus. For example, spanX 300, spanY 80 and minPullSpan 200 qualify.
        if (action == MotionEvent.ACTION_MOVE && spanX > minPullSpan &&
                spanX > scaleDetector.getCurrentSpanY()) {
            View child = findChildAt(eventX, eventY);
            if (child != null) {
                expandChild(child, GESTURE);
            }
        } else if (scrollingChild != null
                && scrollingChild.getScrollY() > 0) {
            return false; /* We can scroll, don't steal touches */
        } else {
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // A down arms single-finger expansion when it lands in scrollingChild or touch
                    // is locked; only a down inside the child sets the anchor.
                    boolean inChild = isPointInChild(scrollingChild, eventX, eventY);
                    touchDown = inChild || touchLocked;
                    lastTouchY = eventY;
                    if (inChild) {
                        touchAnchorY = lastTouchY;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    collapse(false);
                    reset();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only a downward move larger than touchSlop expands. With a slop of 8, moving
                    // from 100 to 110 gives dY 10, expands the row under the finger and anchors
                    // the drag at 110; upward moves never qualify.
                    if (touchDown) {
                        int dY = eventY - lastTouchY;
                        if (dY > touchSlop) {
                            lastTouchY = eventY;
                            View child = findChildAt(eventX, eventY);
                            if (child != null) {
                                expandChild(child, TOUCH);
                                touchAnchorY = lastTouchY;
                                // Cleared so that the new drag must pass popThreshold before the
                                // height follows the finger.
                                expanded = false;
                            }
                        }
                    }
                    break;
            }

            // Intercepts only once an expansion has started, so taps and small moves still reach
            // the list.
            intercept = expanding;
        }
        return intercept;
    }

    /**
     * Always returns true, so the rest of the gesture keeps arriving here.
     */
    public boolean onTouchDispatch(MotionEvent event) {
        final int action =  event.getActionMasked();
        scaleDetector.onTouchEvent(event);

        switch (action)
        {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                collapse(false);
                reset();
                break;
            case MotionEvent.ACTION_MOVE:
                if ((state & TOUCH) != 0) {
                    // Height follows the finger's offset from the anchor: startHeight 100, anchor
                    // 200 and the finger at 350 give 250 before clamping.
                    float deltaY = event.getY() - touchAnchorY;
                    float potentialNewHeight = startHeight + deltaY;
                    float actualNewHeight = clampHeight(potentialNewHeight);
                    boolean isAnchored = startHeight == minHeight;
                    // Set when the finger pushes past either end of the row's range, which lets
                    // the row under the focus take over below.
                    boolean needToSwap = potentialNewHeight > maxHeight ;

                    needToSwap |= potentialNewHeight < minHeight;
                    float absDeltaY = Math.abs(event.getY() - touchAnchorY);
                    // True only on the first move past popThreshold in this drag; it vibrates once
                    // and lets the height follow the finger from then on.
                    if ((expanded || absDeltaY > popThreshold)
                            && !expanded) {
                        vibrate(popDurationMs);
                        expanded = true;
                    }
                    if (expanded) {
                        heightHelper.setHeight(actualNewHeight);
                        setGlowAlpha(0.5f);
                    } else {
                        // Before the pop, the height stays put and the glow grows with four times
                        // the drag. A 30 px drag with minHeight 100 gives a sigmoid input of -0.2
                        // and alpha ≈ 0.725.
                        potentialNewHeight = absDeltaY * 4;
                        setGlowAlpha(computeElasticHeight(potentialNewHeight, 0));
                    }
                    int eventX = (int) scaleDetector.getFocusX();
                    int eventY = (int) scaleDetector.getFocusY();

                    View child = findChildAt(eventX, eventY);

                    // When the finger is pushed past the range over a different row, the current
                    // row is collapsed and the drag continues on the new row from the current
                    // focus Y.
                    if (needToSwap && child != null && child != currentChild) {
                        collapse(false);
                        expandChild(child, TOUCH);
                        touchAnchorY = eventY;
                        expanded = false;
                    }

                } else if (expanding) {
                    updateFromScale();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A finger joining or leaving moves the focus point. Shifting the start focus and
                // start span by the same amount keeps the height from jumping.
                startFocusY += scaleDetector.getFocusY() - lastFocusY;
                startSpan += scaleDetector.getCurrentSpan() - lastSpan;
                break;
        }
        return true;
    }

    /**
     * Always records type in state, but sets up a row only when nothing is expanding or the row
     * differs. The start height is read before measuring. The child must have a parent, because
     * that parent's interception is turned off.
     */
    void expandChild(View child, int type) {
        state = type;
        if (!expanding || child != currentChild) {
            expanding = true;
            setCurrentChild(child);
            setGlowAlpha(0.5f);
            heightHelper.setView(child);

            startHeight = heightHelper.getHeight();
            if (childCallback.canChildBeExpanded(child)) {
                // Natural height capped at maxHeightLimit; measureHeight restores the row's layout
                // height, so startHeight stays valid.
                maxHeight = heightHelper.measureHeight(maxHeightLimit);
            } else {
                maxHeight = startHeight;
            }
            childCallback.setUserLockedChild(child, true);
            child.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Does nothing unless a row is expanding. Once the row has moved at all, or whenever animate
     * is true, a row that started at minHeight opens to maxHeight and any other row closes to
     * minHeight. With minHeight 100 and maxHeight 400, a drag from 100 released at 130 goes to
     * 400, and one from 400 released at 390 goes to 100.
     */
    private void collapse(boolean animate) {
        if (expanding) {
            float itemHeight = heightHelper.getHeight();
            float collapsedHeight = minHeight;
            boolean collapseToTop = startHeight == minHeight;
            float height = heightHelper.getHeight();
            float desiredHeight;

            if (collapseToTop) {
                desiredHeight = (animate || itemHeight > minHeight ?
                        maxHeight : collapsedHeight);
            } else {
                desiredHeight = animate || itemHeight < maxHeight ?
                        collapsedHeight : maxHeight;
            }
            // Cancels any running snap first, so two animations never drive the height at once.
            if (heightAnimator.isRunning()) {
                heightAnimator.cancel();
            }
            setGlowAlpha(0f);

            // Reports whether the row was at full height at release, before the snap runs.
            childCallback.setUserExpandedChild(currentChild, maxHeight == height);
            if (desiredHeight != itemHeight) {
                // A single value makes the animator run from the helper's current height to
                // desiredHeight.
                heightAnimator.setFloatValues(desiredHeight);
                heightAnimator.setupStartValues();
                heightAnimator.start();
            }

            childCallback.setUserLockedChild(currentChild, false);
            expanding = false;
            state = 0;
        }
    }

    /**
     * With the glow fields cleared, setGlowAlpha does nothing until the next expandChild finds new
     * glows.
     */
    private void reset() {
        currentChild = null;
        topGlow = null;
        bottomGlow = null;
    }

    /**
     * Glow views are looked up only inside a ViewGroup; any other child leaves the glow fields as
     * they were.
     */
    private void setCurrentChild(View child) {
        currentChild = child;
        if (currentChild instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) currentChild;
            topGlow = group.findViewById(R.id.top_glow);
            bottomGlow = group.findViewById(R.id.bottom_glow);
        }
    }

    /**
     * A click expands the clicked view as PINCH and at once snaps it, animated, to its opposite
     * state.
     */
    @Override
    public void onClick(View view) {
        expandChild(view, PINCH);
        collapse(true);
        reset();
    }

    private synchronized void vibrate(long duration) {
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(duration);
    }
}
