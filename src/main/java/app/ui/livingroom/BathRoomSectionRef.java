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
	 * In BedRoomSection's error logging, only this object's class is used.
	 */
	BathRoomSectionRef( BedRoomSection accthreePayment )
	{
		owner = accthreePayment;
	}
}
