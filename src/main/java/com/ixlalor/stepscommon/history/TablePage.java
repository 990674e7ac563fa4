package com.ixlalor.stepscommon.history;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixlalor.stepscommon.IdResources;
import com.ixlalor.stepscommon.Layout;
import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.model.CalorieCalculator;
import com.ixlalor.stepscommon.model.StepStats;
import com.ixlalor.stepscommon.model.TimeUtils;
import com.ixlalor.stepscommon.settings.ProfileSettings;

import java.util.Date;

/**
 * Table view of the daily step counter logs.
 * Generated lazily - only after it is first displayed.
 * Loads 21 day rows at once (to keep fast responsive UI).
 * Table consists of one header, a header row for each month
 * and one step stats row for each day.
 */
public final class TablePage {
	
	View view;
	TableLayout table;
	StepStats stepStore;
	CalorieCalculator calorieCalculator;
	Activity activity;
	
	int firstHour;
	int latestHour;
	
	int headerColor;
	Date lastMonthSeen = null;
	Date lastDaySeen = null;
	boolean alternateRow = false; //decides if row background is white or headerColor
	
	public TablePage(Fragment fragment, View view){
		super();
		this.activity = fragment.getActivity();
		this.view = view;

		table = (TableLayout)this.view.findViewById(IdResources.dailyTable);
		stepStore = new StepStats(activity);
		calorieCalculator = new CalorieCalculator(activity);
		
        Date today = new Date();
        // The loader reads the window from hour-23 to hour. So for a current hour of 400000, the
        // first row covers 400000 to 400023, and later rows step back in 24-hour blocks from
        // there.
        latestHour = TimeUtils.getHoursSinceEpoch(today) + 23;
        // This default of today remains if the package lookup fails, which leaves only the current
        // window.
        firstHour = TimeUtils.getHoursSinceEpoch(today);
        
        // Get the hour when the app was installed.
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(
            		activity.getPackageName(), 0);
            // Milliseconds to whole hours since epoch. For example, 7200000 ms gives 2.
            firstHour = (int)(pInfo.firstInstallTime / 1000L / 60L / 60L);
        } catch (Throwable t) {}
        
        // Alternatively: Get the date we logged in for the first time.
        Date firstSeen = TimeUtils.parseIsoDate(
        		new ProfileSettings(activity).getString("firstSeen")
        		);
        // The earlier of install time and first login wins. A null parse result is ignored.
        if (firstSeen != null) {
            int firstSeenHour = TimeUtils.getHoursSinceEpoch(firstSeen);
            if (firstSeenHour < firstHour) {
                firstHour = firstSeenHour;
            }
        }
        
        // Background for alternate day rows.
        headerColor = Color.rgb(235, 235, 235);
		
		// add header
		TableRow header = (TableRow)LayoutInflater.from(activity).inflate(Layout.daily_step_header,null);
		final TextView date = (TextView)header.findViewById(IdResources.date);
		date.setText("");
		final TextView total = (TextView)header.findViewById(IdResources.total);
		total.setText(Strings.tableHeadTotal);
		final TextView walking = (TextView)header.findViewById(IdResources.walking);
		walking.setText(Strings.tableHeadWalking);
		final TextView running = (TextView)header.findViewById(IdResources.running);
		running.setText(Strings.tableHeadRunning);
		final TextView calories = (TextView)header.findViewById(IdResources.calories);
		calories.setText(Strings.tableHeadKcal);
		
		// The header is added before loading starts, so it stays the top row.
		table.addView(header);
		
        // Loading starts at the newest window and walks backwards in batches.
        new TableLoadTask(this).execute(latestHour);
	}
}
