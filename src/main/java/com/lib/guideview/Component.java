package com.lib.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A piece shown next to the highlighted target of a guide: its view, on which side of the target
 * it goes (anchor), how it lines up along that side (fit position) and a pixel offset.
 */
public interface Component {

    int FIT_START = MaskView.LayoutParams.PARENT_START;
    int FIT_END = MaskView.LayoutParams.PARENT_END;
    int FIT_CENTER = MaskView.LayoutParams.PARENT_CENTER;

    int ANCHOR_LEFT = MaskView.LayoutParams.ANCHOR_LEFT;
    int ANCHOR_RIGHT = MaskView.LayoutParams.ANCHOR_RIGHT;
    int ANCHOR_BOTTOM = MaskView.LayoutParams.ANCHOR_BOTTOM;
    int ANCHOR_TOP = MaskView.LayoutParams.ANCHOR_TOP;
    int ANCHOR_OVER = MaskView.LayoutParams.ANCHOR_OVER;

    View getView(LayoutInflater inflater);

    /** One of the ANCHOR_ values. */
    int getAnchor();

    /** One of the FIT_ values. */
    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
