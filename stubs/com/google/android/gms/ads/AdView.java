// Stand-in for the ads library's banner view (com.google.android.gms.ads.AdView): a plain view that
// keeps a banner's place once an ad is loaded and follows the screen's pause, resume and destroy.
// No network: nothing is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	/** Banner height in dp. */
	static final int HEIGHT = 50;

	AdRequest request;
	boolean paused;
	boolean destroyed;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		this.request = request;
		requestLayout();
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public void destroy() {
		destroyed = true;
		request = null;
	}

	/** Full width; a banner's height while an ad is loaded, none before. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = request == null ? 0 : (int) (HEIGHT * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
}
