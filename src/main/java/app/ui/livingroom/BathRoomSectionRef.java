package app.ui.livingroom;

/**
 * 
 * Holds a reference to the owning section.
 */
class BathRoomSectionRef
{
	/*Owning BedRoomSection*/
	final BedRoomSection owner;

	BathRoomSectionRef( BedRoomSection accthreePayment )
	{
		owner = accthreePayment;
	}
}
