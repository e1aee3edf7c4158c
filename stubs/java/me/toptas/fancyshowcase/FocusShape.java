// Stand-in for the FancyShowCaseView library's FocusShape: the border drawn around the focused view.
package me.toptas.fancyshowcase;

public enum FocusShape {
    CIRCLE,
    ROUNDED_RECTANGLE
}
