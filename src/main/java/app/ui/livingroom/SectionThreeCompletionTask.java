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
 * stops the timer and finishes the listener's activity.
 */
class SectionThreeCompletionTask extends TimerTask
{

	/*Owning LivingRoomTileListener*/
	final LivingRoomTileListener section;
	/*Completion dialog to dismiss*/
	final Dialog dialog;
	/*Timer running this task*/
	final Timer timer;

	SectionThreeCompletionTask( LivingRoomTileListener section, Dialog dialog, Timer timer )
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
		// This call is not wrapped, so a throw here skips the cancel and finish below.
		dialog.dismiss();
		timer.cancel();
		section.activity.finish();
	}
}
