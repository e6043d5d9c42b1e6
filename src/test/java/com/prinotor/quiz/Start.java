/*
 * Boots the app the way the launcher does. It gets the launch intent from the package manager,
 * loads its component as an Activity class, runs it through setup and visible, and drains the main
 * looper. It then prints the application class, the title and each Button label found by a
 * depth-first walk of the decor view. Last, it draws that view into a PNG file.
 */
package com.prinotor.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would: the manifest's launcher activity, under the manifest's
 * application, made visible. Prints its title and button labels and writes target/home.png.
 * Run by the README's start command, not by the test command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the launch component is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
		// Idling first lets work posted during setup finish before the screen is read.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Application: " + app.getClass().getName());
		System.out.println("Title: " + activity.getTitle());
		printButtons(activity.getWindow().getDecorView());
		View root = activity.getWindow().getDecorView();
		// createBitmap rejects a width or height of 0, so the view must be laid out by now.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target folder must already exist, and try-with-resources closes the stream even if
		// compress throws.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/home.png");
	}

	/**
	 * Visits children in order, so buttons print top to bottom in tree order; views that are
	 * neither a Button nor a ViewGroup are skipped.
	 */
	private void printButtons(View view) {
		if (view instanceof Button) {
			System.out.println("Button: " + ((Button) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printButtons(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
