/*
 * Rebuilds the full-screen ad page's constraints each time updateConstraints runs with the current
 * configuration. It clones the view's constraints and clears every anchor of every child. The root
 * is then stretched to the parent and the close and pull-back buttons are pinned to the top
 * corners. Next the media and the five-item column are placed for the orientation. Last, the
 * badge, the mask and the optional creative are hung on the media, the set is applied, and laidOut
 * is raised.
 */
package com.norvabex.sspsdk.internal;

import android.content.res.Configuration;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.norvabex.sspsdk.R;

import static androidx.constraintlayout.widget.ConstraintSet.BOTTOM;
import static androidx.constraintlayout.widget.ConstraintSet.LEFT;
import static androidx.constraintlayout.widget.ConstraintSet.PARENT_ID;
import static androidx.constraintlayout.widget.ConstraintSet.RIGHT;
import static androidx.constraintlayout.widget.ConstraintSet.TOP;

/**
 * Places the full-screen page's children for the given orientation and applies the set. The media
 * keeps its aspect ratio inside padding in the upper part; the brand, title, button and app info
 * form a column at the bottom (portrait) or beside the media (landscape).
 */
public class PaddedLayoutUpdater implements LayoutUpdater {
    public static final int MEDIA = R.id.full_screen_media;
    public static final int ICON = R.id.full_screen_brand_icon;
    public final FullScreenAdView view;
    public final int padding;

    public PaddedLayoutUpdater(FullScreenAdView view, int padding) {
        this.view = view;
        this.padding = padding;
    }

    @Override
    public void updateConstraints(ConstraintSet set, Configuration config, FullScreenAdView view) {
        set.clone(view);
        for (int i = 0; i < view.getChildCount(); i++) {
            // LEFT through END are the contiguous side constants, from LEFT=1 to END=7, so this
            // removes every side (baseline and START/END included). Stale constraints from the
            // previous orientation therefore cannot survive.
            for (int anchor = ConstraintSet.LEFT; anchor <= ConstraintSet.END; anchor++) {
                set.clear(view.getChildAt(i).getId(), anchor);
            }
        }
        int p = padding;
        int[] column = {ICON, R.id.full_screen_brand_name, R.id.full_screen_title,
                R.id.full_screen_download_button, R.id.full_screen_app_info};
        stretch(set, R.id.full_screen_root, PARENT_ID, 0);
        set.connect(R.id.full_screen_close, TOP, PARENT_ID, TOP, 2 * p);
        set.connect(R.id.full_screen_close, RIGHT, PARENT_ID, RIGHT, 2 * p);
        set.connect(R.id.full_screen_pull_back, TOP, PARENT_ID, TOP, 2 * p);
        set.connect(R.id.full_screen_pull_back, LEFT, PARENT_ID, LEFT, 2 * p);
        set.constrainWidth(MEDIA, 0);
        set.constrainHeight(MEDIA, 0);
        // Clears any ratio a previous portrait pass set, so a rotation to landscape does not keep
        // it.
        set.setDimensionRatio(MEDIA, null);
        int left = PARENT_ID;
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape: the media is held mediaMargin inside every parent edge. Its width is then
            // a 60% share of the parent, and bias 0 pushes it to the left.
            stretch(set, MEDIA, PARENT_ID, mediaMargin());
            set.constrainDefaultWidth(MEDIA, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT);
            set.constrainPercentWidth(MEDIA, 0.6f);
            set.setHorizontalBias(MEDIA, 0f);
            // A packed chain keeps the column together as one block, centred vertically.
            set.createVerticalChain(PARENT_ID, TOP, PARENT_ID, BOTTOM, column, null, ConstraintSet.CHAIN_PACKED);
            left = MEDIA;
        } else {
            placePortrait(set, column);
        }
        for (int i = 0; i < column.length; i++) {
            // Example with p=10: each item sits 30 px right of the media (landscape) or the
            // parent's left edge (portrait), and 30 px from the parent's right edge.
            set.connect(column[i], LEFT, left, left == PARENT_ID ? LEFT : RIGHT, 3 * p);
            set.connect(column[i], RIGHT, PARENT_ID, RIGHT, 3 * p);
            if (i > 0) {
                // Index 3, the download button, gets 2p above it and the other items p. Width 0
                // makes items 1 to 4 fill between their side anchors, while the icon gets a fixed
                // 7p square below.
                set.setMargin(column[i], TOP, i == 3 ? 2 * p : p);
                set.constrainWidth(column[i], 0);
            }
        }
        set.constrainWidth(ICON, 7 * p);
        set.constrainHeight(ICON, 7 * p);
        // The creative view is optional; when present it spans the media's width and rests on the
        // media's bottom edge.
        if (view.creativeView != null) {
            int creative = R.id.full_screen_creative;
            set.connect(creative, LEFT, MEDIA, LEFT, 0);
            set.connect(creative, RIGHT, MEDIA, RIGHT, 0);
            set.connect(creative, BOTTOM, MEDIA, BOTTOM, 0);
            set.constrainWidth(creative, 0);
        }
        set.connect(R.id.full_screen_ad_badge, LEFT, MEDIA, LEFT, p);
        set.connect(R.id.full_screen_ad_badge, TOP, MEDIA, TOP, p);
        // The mask covers exactly the media's area.
        stretch(set, R.id.full_screen_mask_view, MEDIA, 0);
        set.applyTo(view);
        view.laidOut = true;
    }

    /**
     * Portrait: the column is stacked up from the bottom and the media fits between the close icon
     * and the column.
     */
    public void placePortrait(ConstraintSet set, int[] column) {
        // The column is placed first, because the media's bottom hangs on the icon's top with a 3p
        // gap.
        bottomUp(set, column);
        set.connect(MEDIA, LEFT, PARENT_ID, LEFT, padding);
        set.connect(MEDIA, RIGHT, PARENT_ID, RIGHT, padding);
        set.connect(MEDIA, TOP, R.id.full_screen_close, BOTTOM, padding);
        set.connect(MEDIA, BOTTOM, ICON, TOP, 3 * padding);
        // The ratio is read from the view given to the constructor, not the one passed to
        // updateConstraints. String.valueOf of a float such as 1.5 gives "1.5", which
        // ConstraintSet takes as width divided by height.
        set.setDimensionRatio(MEDIA, String.valueOf(view.aspectRatio));
    }

    /**
     * Margin of the media on each side in landscape; here it equals padding.
     */
    public int mediaMargin() {
        return padding;
    }

    public void bottomUp(ConstraintSet set, int[] column) {
        int last = column.length - 1;
        // The app info sits 2p above the parent's bottom. Each earlier item's bottom is tied to
        // the next item's top, with 2p under the title (i == 2) and p elsewhere. Example with
        // p=10: a 20 px gap to the bottom edge, 10 px between the button and the app info, and 20
        // px between the title and the button.
        set.connect(column[last], BOTTOM, PARENT_ID, BOTTOM, 2 * padding);
        for (int i = last - 1; i >= 0; i--) {
            set.connect(column[i], BOTTOM, column[i + 1], TOP, i == 2 ? 2 * padding : padding);
        }
    }

    /**
     * Constrains all four sides to the target (the parent or a sibling) and lets the size follow.
     */
    public static void stretch(ConstraintSet set, int id, int target, int margin) {
        set.connect(id, LEFT, target, LEFT, margin);
        set.connect(id, RIGHT, target, RIGHT, margin);
        set.connect(id, TOP, target, TOP, margin);
        set.connect(id, BOTTOM, target, BOTTOM, margin);
        // A size of 0 is MATCH_CONSTRAINT, so the four connections set the size.
        set.constrainWidth(id, 0);
        set.constrainHeight(id, 0);
    }
}
