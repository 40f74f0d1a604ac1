// Stand-in for MagicIndicator's PositionData: a tab's bounds and its text's bounds.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

import java.util.List;

public class PositionData {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float contentLeft;
    public float contentTop;
    public float contentRight;
    public float contentBottom;

    /** The bounds part way from tab position to the next one. */
    public static PositionData at(List<PositionData> list, int position, float offset) {
        PositionData from = list.get(Math.max(0, Math.min(position, list.size() - 1)));
        PositionData to = list.get(Math.max(0, Math.min(position + 1, list.size() - 1)));
        PositionData p = new PositionData();
        p.left = mix(from.left, to.left, offset);
        p.top = mix(from.top, to.top, offset);
        p.right = mix(from.right, to.right, offset);
        p.bottom = mix(from.bottom, to.bottom, offset);
        p.contentLeft = mix(from.contentLeft, to.contentLeft, offset);
        p.contentTop = mix(from.contentTop, to.contentTop, offset);
        p.contentRight = mix(from.contentRight, to.contentRight, offset);
        p.contentBottom = mix(from.contentBottom, to.contentBottom, offset);
        return p;
    }

    private static float mix(float a, float b, float t) {
        return a + (b - a) * t;
    }
}
