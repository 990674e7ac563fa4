/*
 * Robolectric tests of the step detector service and the accelerometer step counter it uses. Each
 * test feeds synthetic accelerometer readings straight into the counter's listener. It then checks
 * the broadcasts, the persisted enabled flag, sensitivity, the minimum step interval, activity
 * classification and the counter picked on an emulator build. A step is modelled as a reading at a
 * high squared magnitude 20 ms before a reading at a low one.
 */
package com.ixlalor.quantiscounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StepDetectorServiceTest {

	private Application app;
	private Sensor accelerometer;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// Registers a fake accelerometer so the service finds a sensor to listen to when it is
		// created.
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
	}

	/** One reading whose squared magnitude is the given value. */
	private void feed(SensorEventListener listener, long millis, float magnitude) {
		// Only x is set, to the square root, so x squared gives back the requested value; the
		// timestamp is in nanoseconds, as sensor events use.
		listener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { (float) Math.sqrt(magnitude), 0f, 0f })
				.setTimestamp(millis * 1000000L).build());
	}

	/** A rise and a fall of the magnitude, the fall at the given time. */
	private void step(SensorEventListener listener, long millis, float low, float high) {
		feed(listener, millis - 20, high);
		feed(listener, millis, low);
	}

	private Intent lastBroadcast(String action) throws InterruptedException {
		// Polls up to 60 times at 100 ms, about six seconds, because the broadcasts may be sent
		// from another thread; it returns the first matching intent, or null on timeout.
		for (int wait = 0; wait < 60; wait++) {
			for (Intent intent : shadowOf(app).getBroadcastIntents())
				if (intent.getAction().equals(app.getPackageName() + action))
					return intent;
			Thread.sleep(100);
		}
		return null;
	}

	@Test
	public void accelerometerStepsAreBroadcastWithTheActivity() throws Exception {
		StepDetectorService service = Robolectric.buildService(StepDetectorService.class).create().get();
		assertTrue(service.getApplication() instanceof StepApplication);
		// The counter field doubles as the sensor listener that is registered with the sensor
		// manager.
		SensorEventListener listener = (SensorEventListener) service.counter;
		assertTrue(shadowOf(service.sensorManager).hasListener(listener));

		// A first reading at 100 sets the baseline; rises to 200 that fall back at 500 and 1000 ms
		// give two steps.
		feed(listener, 0, 100f);
		step(listener, 500, 100f, 200f);
		step(listener, 1000, 100f, 200f);

		Intent steps = lastBroadcast(".StepDetectorService.STEPS_DETECTED");
		assertNotNull(steps);
		assertEquals(2, steps.getIntExtra("EXTRA_STEP_COUNT", 0));
		Intent activity = lastBroadcast(".StepDetectorService.STEPING_ACTIVITY_CHANGED");
		assertNotNull(activity);
		assertEquals("walking", activity.getStringExtra("EXTRA_STEPING_ACTIVITY"));
		service.onDestroy();
	}

	@Test
	public void stopAndStartPersistAndPauseTheCounter() {
		StepDetectorService service = Robolectric.buildService(StepDetectorService.class).create().get();
		SensorEventListener listener = (SensorEventListener) service.counter;
		String pkg = app.getPackageName();

		feed(listener, 0, 100f);
		step(listener, 500, 100f, 200f);
		// STOP persists isEnabled false in the stepDetector preferences and pauses counting.
		service.onStartCommand(new Intent(pkg + ".StepDetectorService.STOP"), 0, 1);
		assertFalse(app.getSharedPreferences("stepDetector", Context.MODE_PRIVATE).getBoolean("isEnabled", true));
		// the pending step is dropped and readings while paused are ignored
		step(listener, 1000, 100f, 200f);
		assertEquals(0, service.counter.takeStepCount());

		service.onStartCommand(new Intent(pkg + ".StepDetectorService.START"), 0, 2);
		assertTrue(app.getSharedPreferences("stepDetector", Context.MODE_PRIVATE).getBoolean("isEnabled", false));
		step(listener, 1500, 100f, 200f);
		// After START only the step at 1500 ms counts, so takeStepCount yields 1.
		assertEquals(1, service.counter.takeStepCount());
		service.onDestroy();
	}

	@Test
	public void sensitivityFromSettingsSetsTheThreshold() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefSensitivity", "leastSensitive").commit();
		StepDetectorService service = Robolectric.buildService(StepDetectorService.class).create().get();
		SensorEventListener listener = (SensorEventListener) service.counter;
		feed(listener, 0, 100f);
		// A rise from 100 to 160 is too small for the least sensitive setting, which is read from
		// prefSensitivity at creation, but it counts once the sensitivity is switched to standard.
		step(listener, 500, 100f, 160f);
		assertEquals(0, service.counter.takeStepCount());

		service.counter.setSensitivity("standard");
		step(listener, 1000, 100f, 160f);
		assertEquals(1, service.counter.takeStepCount());
		service.onDestroy();
	}

	@Test
	public void stepsCloserThanTheMinimumIntervalAreNotCounted() {
		AccelerometerStepCounter counter = new AccelerometerStepCounter();
		counter.setSensitivity("standard");
		feed(counter, 0, 100f);
		step(counter, 500, 100f, 200f);
		// The turn at 800 ms is only 300 ms after the step at 500 ms and is rejected; the one at
		// 900 ms is 400 ms after it and counts, giving 2.
		step(counter, 800, 100f, 200f);
		// measured from the last counted step at 500 ms, not from the rejected turn at 800 ms
		step(counter, 900, 100f, 200f);
		assertEquals(2, counter.takeStepCount());
	}

	@Test
	public void highAverageWithRecentStepsIsRunning() {
		AccelerometerStepCounter counter = new AccelerometerStepCounter();
		counter.setSensitivity("standard");
		feed(counter, 0, 400f);
		long t = 0;
		for (int i = 0; i < 10; i++) {
			t += 400;
			// Ten steps 400 ms apart, each between 400 and 600, keep the magnitude around 500.
			step(counter, t, 400f, 600f);
		}
		assertEquals("running", counter.getActivity());

		// the same average without steps for 3 s is idle
		for (int i = 0; i < 40; i++)
			feed(counter, t + 4000 + i, 500f);
		// These readings start at 8000 ms, which is 4000 ms after the last step at 4000 ms.
		assertEquals("idle", counter.getActivity());
	}

	@Test
	public void emulatorBuildUsesTheEmulatedCounter() {
		// Setting Build.PRODUCT to an emulator product makes StepApplication pick the emulated
		// counter.
		ReflectionHelpers.setStaticField(Build.class, "PRODUCT", "sdk_gphone64");
		assertTrue(new StepApplication().getCounter() instanceof EmulatedStepCounter);
	}
}
