package app.ui.livingroom;

import android.app.Dialog;
import android.content.Intent;

import app.ui.helper.AppFlavor;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.ui.view.BottomTabbar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs on the Timer thread after the dialog delay. It opens the tab bar, dismisses the dialog,
 * stops the timer and finishes the activity.
 */
class BathRoomCompletionTask extends TimerTask
{
	/*Owning BedRoomSection*/
	final BedRoomSection section;
	/*Completion dialog to dismiss*/
	final Dialog dialog;
	/*Timer running this task*/
	final Timer timer;

	BathRoomCompletionTask( BedRoomSection section, Dialog dialog, Timer timer )
	{
		this.section = section;
		this.dialog = dialog;
		this.timer = timer;
	}

	@Override
	public void run()
	{
		Intent intent1 = new Intent( section.activity, BottomTabbar.class );
		/*
		 * Outside the Pro and Re flavors, with no agent type set, start the
		 * tab bar with extra task flags
		 */
		if( !AppFlavor.isPro() && !AppFlavor.isRe() )
		{
			int agentType = Preferences.getInt2(section.activity, PrefKeys.sharedDataPrefsName,
					PrefKeys.agentTypeKey );
			// Only a zero or negative agent type gets the extra flags.
			if( agentType <= 0 )
			{
				intent1.addFlags( 805470208 );
			}
		}
		section.activity.startActivity( intent1 );
		try
		{
			// A failed dismiss is ignored so that cancel and finish still run.
			dialog.dismiss();
		}
		catch( Exception e )
		{
			// nothing
		}
		timer.cancel();
		section.activity.finish();
	}
}
