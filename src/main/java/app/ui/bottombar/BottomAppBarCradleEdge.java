/*
 * Draws one straight edge into a PathBuilder, either as a plain line or with a rounded notch
 * around a circle of diameter fabDiameter plus fabMargin on each side. The notch has a small
 * corner arc on each side and a middle section, centred at linearOffset plus horizontalOffset and
 * scaled by interpolatedOffset; fabOffset picks one central arc or two arcs joined by a line.
 * Fields are public and read on each call, so fabDiameter and fabOffset must be set before
 * building.
 */
package app.ui.bottombar;

import androidx.annotation.NonNull;

import shape.EdgeShape;
import shape.PathBuilder;

public final class BottomAppBarCradleEdge extends EdgeShape implements Cloneable {
    public float horizontalOffset;
    public float fabMargin;
    public float cornerRadius;
    public float cradleVerticalOffset;
    /**
     * Zero, the field default, turns off the notch so buildEdgePath only draws a line to (left,
     * 0).
     */
    public float fabDiameter;
    /**
     * -1 means no offset and, like a value near half of fabDiameter, selects the single central
     * arc.
     */
    public float fabOffset = -1.0F;

    public BottomAppBarCradleEdge(float fabMargin, float cornerRadius, float cradleVerticalOffset) {
        this.fabMargin = fabMargin;
        this.cornerRadius = cornerRadius;
        // Only negative values throw; zero is stored like any other offset, and horizontalOffset
        // starts at 0.
        if (cradleVerticalOffset < 0.0F) {
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        } else {
            this.cradleVerticalOffset = cradleVerticalOffset;
            this.horizontalOffset = 0.0F;
        }
    }

    @Override
    public void buildEdgePath(float left, float linearOffset, float interpolatedOffset, @NonNull PathBuilder pShapePath) {
        if (fabDiameter == 0.0F) {
            pShapePath.lineTo(left, 0.0F);
        } else {
            // Notch radius is half the diameter plus the margin: fabMargin 5 and fabDiameter 56
            // give (10 + 56) / 2 = 33.
            float fabCradleMargin = (fabMargin * 2.0F + fabDiameter) / 2.0F;
            // Corner arc size scales with interpolatedOffset, so at 0 the corners vanish;
            // cornerRadius 8 at 1 gives 8.
            float cradleVerticalOffsetDamped = interpolatedOffset * cornerRadius;
            float roundedCornerOffset = linearOffset + horizontalOffset;
            float verticalOffset =
                    androidx.appcompat.graphics.drawable.a_2.a(
                            1.0F, interpolatedOffset, fabCradleMargin, cradleVerticalOffset * interpolatedOffset);
            // When verticalOffset reaches fabCradleMargin the notch is skipped, which also keeps
            // it below the radius used in the square root below.
            if (verticalOffset / fabCradleMargin >= 1.0F) {
                pShapePath.lineTo(left, 0.0F);
            } else {
                float currentCradleVerticalOffset = this.fabOffset * interpolatedOffset;
                // fabDiameter 56 with fabOffset 28 gives |56 - 56| = 0 < 0.1, so the single arc is
                // used; fabOffset 20 gives 16 and the two-arc shape.
                boolean shouldCradleFabOffsetRecenter =
                        (fabOffset == -1.0F) || Math.abs(fabOffset * 2.0F - fabDiameter) < 0.1F;
                float verticalOffsetDeltaInDegrees;
                if (shouldCradleFabOffsetRecenter) {
                    verticalOffsetDeltaInDegrees = 0.0F;
                } else {
                    // The two-arc shape adds 1.75 degrees to the middle angle and drops the
                    // computed verticalOffset.
                    verticalOffsetDeltaInDegrees = 1.75F;
                    verticalOffset = 0.0F;
                }

                float cradleRadius = fabCradleMargin + cradleVerticalOffsetDamped;
                float cradleVerticalOffsetDampedHalfSpan = verticalOffset + cradleVerticalOffsetDamped;
                // Half-width where the notch meets the edge: radius 33 + 8 = 41 and half-span 0 +
                // 8 = 8 give sqrt(1681 - 64) ≈ 40.21.
                float endPointHorizontalOffsetFromCenter =
                        (float) Math.sqrt(cradleRadius * cradleRadius - cradleVerticalOffsetDampedHalfSpan * cradleVerticalOffsetDampedHalfSpan);
                float leftRoundedCorner = roundedCornerOffset - endPointHorizontalOffsetFromCenter;
                float rightRoundedCorner = roundedCornerOffset + endPointHorizontalOffsetFromCenter;
                // atan(40.21 / 8) ≈ 78.75 degrees; a zero half-span with a positive radius gives
                // atan of infinity, 90 degrees.
                float leftAndRightEndPointAngle =
                        (float) Math.toDegrees(Math.atan((double) (endPointHorizontalOffsetFromCenter / cradleVerticalOffsetDampedHalfSpan)));
                // In the example, 90 - 78.75 + 1.75 = 13 degrees, so the middle sweep is 26 - 180
                // = -154, halved to -77 in the two-arc shape.
                float cradleRadiusOffsetFromCenter = 90.0F - leftAndRightEndPointAngle + verticalOffsetDeltaInDegrees;

                pShapePath.lineTo(leftRoundedCorner, 0.0F);
                float cornerRadiusDamped = cradleVerticalOffsetDamped * 2.0F;
                pShapePath.addArc(
                        leftRoundedCorner - cradleVerticalOffsetDamped,
                        0.0F,
                        leftRoundedCorner + cradleVerticalOffsetDamped,
                        cornerRadiusDamped,
                        270.0F,
                        leftAndRightEndPointAngle);
                float leftCradle;
                if (shouldCradleFabOffsetRecenter) {
                    pShapePath.addArc(
                            roundedCornerOffset - fabCradleMargin,
                            -fabCradleMargin - verticalOffset,
                            roundedCornerOffset + fabCradleMargin,
                            fabCradleMargin - verticalOffset,
                            180.0F - cradleRadiusOffsetFromCenter,
                            cradleRadiusOffsetFromCenter * 2.0F - 180.0F);
                } else {
                    // With fabOffset 20 at full interpolation each arc box reaches 25 above and
                    // below the edge and is 45 wide; the joining line ends at centre + 33 - 22.5 =
                    // centre + 10.5.
                    float leftMarginGap = fabMargin + currentCradleVerticalOffset;
                    leftCradle = currentCradleVerticalOffset * 2.0F;
                    float currentCradleVerticalOffsetDoubled = leftCradle + fabMargin;
                    pShapePath.addArc(
                            roundedCornerOffset - fabCradleMargin,
                            -leftMarginGap,
                            roundedCornerOffset - fabCradleMargin + currentCradleVerticalOffsetDoubled,
                            leftMarginGap,
                            180.0F - cradleRadiusOffsetFromCenter,
                            (cradleRadiusOffsetFromCenter * 2.0F - 180.0F) / 2.0F);
                    pShapePath.lineTo(
                            roundedCornerOffset + fabCradleMargin - (fabMargin / 2.0F + currentCradleVerticalOffset),
                            fabMargin + currentCradleVerticalOffset);
                    float arcOffset = fabMargin + currentCradleVerticalOffset;
                    pShapePath.addArc(
                            roundedCornerOffset + fabCradleMargin - currentCradleVerticalOffsetDoubled,
                            -arcOffset,
                            roundedCornerOffset + fabCradleMargin,
                            arcOffset,
                            90.0F,
                            -90.0F + cradleRadiusOffsetFromCenter);
                }

                // Mirror of the left corner arc: it starts at 270 minus the angle, so start plus
                // sweep is 270.
                pShapePath.addArc(
                        rightRoundedCorner - cradleVerticalOffsetDamped,
                        0.0F,
                        rightRoundedCorner + cradleVerticalOffsetDamped,
                        cornerRadiusDamped,
                        270.0F - leftAndRightEndPointAngle,
                        leftAndRightEndPointAngle);
                // Both notch branches end with the same line to (left, 0) as the no-notch cases.
                pShapePath.lineTo(left, 0.0F);
            }
        }
    }

}
