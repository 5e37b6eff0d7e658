package com.norvabex.sspsdk.internal;

import androidx.constraintlayout.widget.ConstraintSet;

import static androidx.constraintlayout.widget.ConstraintSet.BOTTOM;
import static androidx.constraintlayout.widget.ConstraintSet.LEFT;
import static androidx.constraintlayout.widget.ConstraintSet.PARENT_ID;
import static androidx.constraintlayout.widget.ConstraintSet.RIGHT;
import static androidx.constraintlayout.widget.ConstraintSet.TOP;

/**
 * For landscape media: the media spans the width at the top with its aspect ratio, and the brand
 * column is centred in the space below it.
 */
public class TallLayoutUpdater extends PaddedLayoutUpdater {
    public TallLayoutUpdater(FullScreenAdView view, int padding) {
        super(view, padding);
    }

    @Override
    public void placePortrait(ConstraintSet set, int[] column) {
        set.connect(MEDIA, LEFT, PARENT_ID, LEFT, 0);
        set.connect(MEDIA, RIGHT, PARENT_ID, RIGHT, 0);
        set.connect(MEDIA, TOP, PARENT_ID, TOP, 0);
        set.setDimensionRatio(MEDIA, String.valueOf(view.aspectRatio));
        set.createVerticalChain(MEDIA, BOTTOM, PARENT_ID, BOTTOM, column, null, ConstraintSet.CHAIN_PACKED);
    }

    @Override
    public int mediaMargin() {
        return 0;
    }
}
