/*
 * Holds the styling for a native ad template, built through Builder; TemplateView.setStyles reads
 * the background from it.
 */
package com.garnolia.ad.view;

import android.graphics.drawable.ColorDrawable;

/** How a native ad template is drawn: its main background. */
public class NativeTemplateStyle {
    ColorDrawable mainBackgroundColor;

    public static class Builder {
        private final NativeTemplateStyle style = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable color) {
            style.mainBackgroundColor = color;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy.
         */
        public NativeTemplateStyle build() {
            return style;
        }
    }
}
