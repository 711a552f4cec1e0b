package app.ui.livingroom;

/**
 * 
 * Holds a reference to the owning section.
 */
class BathRoomSectionRef
{
	/*Owning BedRoomSection*/
	final BedRoomSection owner;

	/**
	 * Not used any more: BedRoomSection's error logging names the method itself.
	 */
	BathRoomSectionRef( BedRoomSection accthreePayment )
	{
		owner = accthreePayment;
	}
}
