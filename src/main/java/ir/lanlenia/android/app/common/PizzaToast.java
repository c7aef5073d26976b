/*
 * Shows a message with an icon as a toast-like overlay pinned to the top of the screen through
 * WindowManager. Either constructor inflates and fills the layout once. showMessage then attaches
 * the layout if it is not already attached and posts its removal after _duration milliseconds on
 * the Handler. Tapping the layout hides it when closable is set, but only the timer detaches it.
 */
package ir.lanlenia.android.app.common;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ir.lanlenia.android.app.R;

public class PizzaToast {

    Context _context;
    int _duration;
    String _message;
    int _imageRes;
    int _bgColor;

    View layout = null;
    boolean closable = true;

    /**
     * The Handler is created on the constructing thread, so a PizzaToast must be built on a thread
     * with a Looper; the removal callback later runs on that same thread.
     */
    Handler handler = new Handler();

    public PizzaToast(Context context, int duration, String message, int imageRes) {
        this._context = context;
        this._duration = duration;
        this._message = message;
        this._imageRes = imageRes;
        layout = View.inflate(_context, R.layout.pizza_toast_layout, null);
        layout.setOnClickListener(closeToast());
        FrameLayout toastBg = (FrameLayout) layout.findViewById(R.id.toast_bg);
        // _bgColor is still its default 0 here, which Android treats as a transparent color.
        toastBg.setBackgroundColor(_bgColor);
        TextView txtMessage = (TextView) layout.findViewById(R.id.toast_message);
        txtMessage.setText(_message);
        ImageView imgIcon = (ImageView) layout.findViewById(R.id.toast_image);
        imgIcon.setImageResource(_imageRes);
    }

    public PizzaToast(Context _context, int duration, String message, int imageRes, int bgColor ) {

        this._context = _context;
        this._duration = duration;
        this._message = message;
        this._imageRes = imageRes;
        this._bgColor = bgColor;

        layout = View.inflate(_context, R.layout.pizza_toast_layout, null);

        layout.setOnClickListener(closeToast());

        FrameLayout toastBg = (FrameLayout) layout.findViewById(R.id.toast_bg);
        toastBg.setBackgroundColor(_bgColor);

        TextView txtMessage = (TextView) layout.findViewById(R.id.toast_message);
        txtMessage.setText(_message);

        ImageView imgIcon = (ImageView) layout.findViewById(R.id.toast_image);
        imgIcon.setImageResource(_imageRes);
    }

    public boolean isClosable() {
        return closable;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public PizzaToast setClosable(boolean closable) {
        this.closable = closable;
        return this;
    }


    @NonNull
    private View.OnClickListener closeToast() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // closable is read at tap time, so a setClosable call after construction still
                // takes effect. Hiding keeps the view attached until the timer removes it.
                if (isClosable())
                    v.setVisibility(View.INVISIBLE);
            }
        };
    }

    public void showMessage() {
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        // NOT_FOCUSABLE keeps key input with the window behind, and NOT_TOUCH_MODAL lets touches
        // outside the toast reach that window.
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;

        final WindowManager wm = (WindowManager) _context.getSystemService(Context.WINDOW_SERVICE);

        // A window token means the view is still attached from an earlier call, so it is not added
        // a second time.
        if (layout.getWindowToken() == null)
            wm.addView(layout, params);

        // Each call posts its own removal. Shown at 0 ms and again at 2000 ms with a 3000 ms
        // duration, the view is removed at 3000 ms, and the later callback finds no token and does
        // nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (layout.getWindowToken() != null)
                    wm.removeView(layout);
            }
        }, _duration);
    }

}
