/*
 * A preference row that copies its icon bitmap and progress value into the icon and progress views
 * of the holder it is bound to, using Layout.preference_award.
 */
package com.ixlalor.stepscommon.achievements;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.preference.Preference;
import android.support.v7.preference.af;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixlalor.stepscommon.IdResources;
import com.ixlalor.stepscommon.Layout;

public final class AwardPreference extends Preference {
	Bitmap icon;
	int progress;

	public AwardPreference(Context context) {
		super(context);

		// Both start empty, and callers set them directly before the row is bound.
		icon = null;
		progress = 0;

		u_2 = Layout.preference_award;
	}

	@Override
	public final void a(af holder) {
		super.a(holder);

		ImageView imageView = (ImageView) holder.a(IdResources.icon);
		// A null icon leaves whatever image the layout already shows.
		if (imageView != null && icon != null)
			imageView.setImageBitmap(icon);
		ProgressBar progressBar = (ProgressBar) holder.a(IdResources.progress);
		// Views missing from the bound layout are skipped.
		if (progressBar != null)
			progressBar.setProgress(progress);
	}

}
