// Stand-in for ACProgressFlower of the ACProgressLite library (cc.cloudist.acplibrary), written
// from the app's calls: a small progress dialog with a spinning ProgressBar on a rounded box.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ACProgressFlower extends Dialog {
    /**
     * The direction the app passes; the spinner turns clockwise for it, the other way otherwise.
     */
    private static final int CLOCKWISE = 100;

    private ACProgressFlower(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        float density = builder.context.getResources().getDisplayMetrics().density;
        int size = (int) (100 * density);
        GradientDrawable box = new GradientDrawable();
        box.setColor(builder.fadeColor);
        box.setCornerRadius(12 * density);

        FrameLayout content = new FrameLayout(builder.context);
        content.setBackground(box);
        ProgressBar bar = new ProgressBar(builder.context);
        bar.setIndeterminate(true);
        bar.getIndeterminateDrawable().mutate().setColorFilter(builder.themeColor, PorterDuff.Mode.SRC_IN);
        if (builder.direction != CLOCKWISE) {
            bar.setScaleX(-1);
        }
        content.addView(bar, new FrameLayout.LayoutParams(size / 2, size / 2, Gravity.CENTER));
        setContentView(content, new FrameLayout.LayoutParams(size, size));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {
        private final Context context;
        private int direction = CLOCKWISE;
        private int themeColor = Color.WHITE;
        private int fadeColor = Color.DKGRAY;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        /**
         * Colour of the spinner.
         */
        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        /**
         * Colour of the box behind the spinner.
         */
        public Builder fadeColor(int fadeColor) {
            this.fadeColor = fadeColor;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }
}
