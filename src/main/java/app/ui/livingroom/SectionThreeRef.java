package app.ui.livingroom;

/**
 * 
 * Holds a reference to the owning section.
 */
class SectionThreeRef
{
	/*Owning LivingRoomTileListener*/
	final LivingRoomTileListener owner;

	/**
	 * Stores the given LivingRoomTileListener; the owner is set once and never changes.
	 */
	SectionThreeRef( LivingRoomTileListener accthreePayment )
	{
		owner = accthreePayment;
	}
}
