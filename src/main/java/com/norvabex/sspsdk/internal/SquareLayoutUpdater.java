package com.norvabex.sspsdk.internal;

import androidx.constraintlayout.widget.ConstraintSet;

import static androidx.constraintlayout.widget.ConstraintSet.BOTTOM;
import static androidx.constraintlayout.widget.ConstraintSet.PARENT_ID;
import static androidx.constraintlayout.widget.ConstraintSet.TOP;

/**
 * For portrait media: the media fills the page edge to edge down to the brand column.
 */
public class SquareLayoutUpdater extends PaddedLayoutUpdater {
    public SquareLayoutUpdater(FullScreenAdView view, int padding) {
        super(view, padding);
    }

    @Override
    public void placePortrait(ConstraintSet set, int[] column) {
        bottomUp(set, column);
        stretch(set, MEDIA, PARENT_ID, 0);
        set.connect(MEDIA, BOTTOM, ICON, TOP, 3 * padding);
    }

    @Override
    public int mediaMargin() {
        return 0;
    }
}
