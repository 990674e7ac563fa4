/*
 * Launches whatever activity the package manager reports as the launcher entry, then for thirty
 * rounds hands every queued service start to its service and advances the main looper 100 ms,
 * giving about three seconds of simulated time. It then walks the decor view to print the
 * non-empty visible texts and renders the same view at 480×800 into a PNG. Services are created on
 * their first start and kept in a map, so later intents reach the same instance.
 */
package com.ixlalor.stepscommon.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts the app as the launcher does (mvn -q -Pstart test): sends the launcher intent, runs the main
 * looper and the started services for a few seconds, prints the visible texts and saves target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage returns null when no launcher activity is declared, and the
		// test then fails on the next line.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// setup() runs create, start, post-create, resume and visible, so the activity's own
		// service starts are already queued before the loop.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Android runs each started service: it is created once and handed each intent started for it.
		Map<String, ServiceController<? extends Service>> services = new HashMap<>();
		// startId grows once per round, so all intents delivered in one round share a start id.
		for (int startId = 1; startId <= 30; startId++) {
			Intent started;
			// Draining inside each round also catches services started by other services or by
			// looper callbacks run in the previous round.
			while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				String name = started.getComponent().getClassName();
				if (!services.containsKey(name))
					services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create());
				services.get(name).withIntent(started).startCommand(0, startId);
			}
			// Each round moves the looper's clock 100 ms and runs the callbacks due in that
			// window.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}

		View root = activity.getWindow().getDecorView();
		System.out.println("Started " + launcher.getName() + "; visible texts:");
		printTexts(root);

		// Measure and layout are called explicitly so the decor view gets a fixed 480×800 size,
		// since no real window lays it out.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/start.png");
		// Creates target/screens if it is missing, because FileOutputStream does not create parent
		// directories.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to " + file.getPath());
	}

	/**
	 * Depth-first, and it skips a whole subtree when its root is not VISIBLE, so texts under
	 * hidden or gone parents are not printed.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
