package app.ui.livingroom;

/**
 * 
 * Holds a reference to the owning section.
 */
class KitchenSectionRef
{
	/*Owning KitchenSection*/
	final KitchenSection owner;

	/**
	 * Not used any more: KitchenSection's error logging names the method itself.
	 */
	KitchenSectionRef( KitchenSection accthreePayment )
	{
		owner = accthreePayment;
	}
}
