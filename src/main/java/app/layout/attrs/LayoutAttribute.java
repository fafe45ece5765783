/*
 * Layout attribute names: orientation, weights, gravity, margins, relative constraints.
 */
package app.layout.attrs;

public enum LayoutAttribute
{
    Orientation,
    WeightSum,
    Weight,
    Gravity,
    LayoutGravity,
    Margin,
    MarginLeft,
    MarginRight,
    MarginTop,
    MarginBottom,
    RelativeConstraints
}
