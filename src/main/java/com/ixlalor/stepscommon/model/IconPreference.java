package com.ixlalor.stepscommon.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.preference.Preference;
import android.support.v7.preference.af;
import android.widget.ImageView;

import com.ixlalor.stepscommon.IdResources;
import com.ixlalor.stepscommon.Layout;

/**
 * Preference row with an award icon beside its title and summary. Set the icon before the row is
 * bound.
 */
public final class IconPreference extends Preference {
	Bitmap icon;

	public IconPreference(Context context) {
		super(context);
		u_2 = Layout.preference_icon;
	}

	public final void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	@Override
	public final void a(af holder) {
		super.a(holder);

		ImageView imageView = (ImageView) holder.a(IdResources.icon);
		if (imageView != null && icon != null)
			imageView.setImageBitmap(icon);
	}
}
